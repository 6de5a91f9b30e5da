/*
 * Declares one Retrofit endpoint that fetches the user's contact list as a ContactsMessage,
 * authenticated by the Id and Access-token headers.
 */
package com.brilero.nowvideochat.data.api;

import com.brilero.nowvideochat.data.message.ContactsMessage;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Header;

public interface ContactsApi {

    /**
     * 获取通讯录列表
     *
     * @param id  用户ID
     * @param accessToken  用户Token
     *
     */
    @GET("api/v1/contacts")
    Observable<ContactsMessage> getContacts(@Header("Id") String id, @Header("Access-token") String accessToken);

}
