/*
 * Declares the Retrofit endpoints the app calls, each sending a JSON Content-Type header; Retrofit
 * builds the implementation, and each method returns a Call that does nothing until executed or
 * enqueued.
 */
package com.valleza.azillianhealthcare.Retrofit;

import com.valleza.azillianhealthcare.Model.CategoryListModel;
import com.valleza.azillianhealthcare.Model.LoginModel;
import com.valleza.azillianhealthcare.Model.MainCategoryModel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface API {

    @Headers("Content-Type: application/json")
    @POST("login")
    Call<LoginModel> LOGIN_MODEL_CALL (@Body String body);

    @Headers("Content-Type: application/json")
    @GET("get_all_category_and_product")
    Call<MainCategoryModel> MAIN_CATEGORY_MODEL_CALL();

    @Headers("Content-Type: application/json")
    @GET("get_all_category")
    Call<CategoryListModel> CATEGORY_LIST_MODEL_CALL(@Header("Authorization") String Token);

}
