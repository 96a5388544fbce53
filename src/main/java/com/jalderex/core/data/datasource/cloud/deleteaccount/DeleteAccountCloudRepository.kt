/*
 * Retrofit endpoint that anonymizes an account by posting a DeleteAccountBody; the suspend call
 * returns nothing on success.
 */
package com.jalderex.core.data.datasource.cloud.deleteaccount

import com.jalderex.core.domain.entity.deleteaccount.DeleteAccountBody
import retrofit2.http.Body
import retrofit2.http.POST

interface DeleteAccountCloudRepository {

    @POST("api/accounts/anonymize")
    suspend fun delete(@Body body: DeleteAccountBody)

}
