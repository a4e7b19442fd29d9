/*
 * Reports the product found for a barcode. It posts SUCCESS with productByBarcode's result when
 * that is non-null. Otherwise it posts NO_DATA with notif_product_is_not_found, formatted with the
 * searched barcode.
 */
package com.renvovo.checkclock.repository

import androidx.lifecycle.MutableLiveData
import com.apollographql.apollo.api.Response
import com.renvovo.checkclock.BarcodeProductQuery
import com.renvovo.checkclock.R
import com.renvovo.checkclock.data.OData
import com.renvovo.checkclock.helper.APIVariable

class BarcodeProductReceived(
    val response: Response<BarcodeProductQuery.Data>,
    val liveData: MutableLiveData<OData>,
    val repository: LocalRepository,
    val barcode: String
    ): (() -> Unit) {
    override fun invoke() {
        val llProductAPI= response.data()?.productByBarcode()
        // There is no emptiness check; any non-null result counts as a found product.
        if(llProductAPI != null){
            liveData.postValue(OData(APIVariable.SUCCESS, llProductAPI))
        } else {
            liveData.postValue(
                OData(
                    APIVariable.NO_DATA,
                    repository.context.resources.getString(R.string.notif_product_is_not_found, barcode),
                    ""
                )
            )
        }
    }
}
