/*
 * Posts planograms from planogramByUser to liveData. It sends SUCCESS with the list when it has
 * entries. A null or empty result becomes NO_DATA with the localized no_data_found text and an
 * empty third argument.
 */
package com.renvovo.checkclock.repository

import androidx.lifecycle.MutableLiveData
import com.apollographql.apollo.api.Response
import com.renvovo.checkclock.GetPlanogramQuery
import com.renvovo.checkclock.R
import com.renvovo.checkclock.data.OData
import com.renvovo.checkclock.helper.APIVariable

class PlanogramsReceived (
    val response: Response<GetPlanogramQuery.Data>,
    val liveData: MutableLiveData<OData>,
    val repository: LocalRepository
    ) : (() -> Unit) {
        override fun invoke() {
            val llPlanogram= response.data()?.planogramByUser()
            // The null check and the emptiness check are nested, but both failure branches post
            // identical values.
            if(llPlanogram != null){
                if(llPlanogram.isNotEmpty()){
                    // postValue allows this callback to run on a background thread; observers get
                    // the list on the main thread.
                    liveData.postValue(OData(APIVariable.SUCCESS, llPlanogram))
                } else {
                    liveData.postValue(
                        OData(
                            APIVariable.NO_DATA,
                            repository.context.resources.getString(R.string.no_data_found),
                            ""
                        )
                    )
                }
            } else {
                liveData.postValue(
                    OData(
                        APIVariable.NO_DATA,
                        repository.context.resources.getString(R.string.no_data_found),
                        ""
                    )
                )
            }
        }
}
