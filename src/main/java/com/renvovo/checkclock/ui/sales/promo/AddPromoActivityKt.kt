/*
 * Converts a promo log fetched by GetPromoQuery into the PromologByUser type of PromoLogQuery, so
 * one record can be shown by code built for that type. Photos are copied one by one, and users and
 * store are rebuilt as nested objects.
 */
package com.renvovo.checkclock.ui.sales.promo

import com.renvovo.checkclock.GetPromoQuery
import com.renvovo.checkclock.PromoLogQuery

fun GetPromoQuery.Promolog.ToPromoLog(): PromoLogQuery.PromologByUser {

    // A null photos() list leaves this list empty rather than null.
    val arrPhotos : ArrayList<PromoLogQuery.Photo> = ArrayList()
    this.photos()?.let {
            items ->
        for(photo in items){
            arrPhotos.add(
                PromoLogQuery.Photo(photo.__typename(), photo.url(), photo.name())
            )
        }
    }

   // users() must be non-null here, since each of its three reads uses the not-null assertion.
   return PromoLogQuery.PromologByUser(
        this.__typename(),
        this.user_id(),
        this.promolog_id(),
        this.promo_type(),
        PromoLogQuery.Users(
            this.users()!!.__typename(),
            this.users()!!.name(),
            this.users()!!.email()
        ),
        PromoLogQuery.Store(
            this.store().__typename(),
            this.store().name(),
            this.store().address(),
            this.store().city()
            ),
        this.created_at(),
        null,
        this.promo_status(),
        this.notes(),
        this.photo(),
        arrPhotos,
        this.store_id()
    )


}
