package com.renvovo.checkclock.ui.sales.promo

import com.renvovo.checkclock.GetPromoQuery
import com.renvovo.checkclock.PromoLogQuery

fun GetPromoQuery.Promolog.ToPromoLog(): PromoLogQuery.PromologByUser {

    val arrPhotos : ArrayList<PromoLogQuery.Photo> = ArrayList()
    this.photos()?.let {
            items ->
        for(photo in items){
            arrPhotos.add(
                PromoLogQuery.Photo(photo.__typename(), photo.url(), photo.name())
            )
        }
    }

   return PromoLogQuery.PromologByUser(
        __typename = this.__typename(),
        user_id = this.user_id(),
        promolog_id = this.promolog_id(),
        promo_type = this.promo_type(),
        users = PromoLogQuery.Users(
            this.users()!!.__typename(),
            this.users()!!.name(),
            this.users()!!.email()
        ),
        store = PromoLogQuery.Store(
            this.store().__typename(),
            this.store().name(),
            this.store().address(),
            this.store().city()
            ),
        created_at = this.created_at(),
        promo_start = null,
        promo_status = this.promo_status(),
        description = this.notes(),
        photo = this.photo(),
        photos = arrPhotos,
        store_id = this.store_id()
    )


}
