/*
 * Retrofit callback base that logs each response body under a label before handing control to the
 * subclass's Response method; subclasses still supply onFailure.
 */
package com.lorlaren.traffic.listener;

import com.lorlaren.traffic.utils.LogJson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class MyCallBack<T> implements Callback<T> {

    /**
     * Stays "Default" when the no-argument constructor is used.
     */
    private String Label ="Default";

    public MyCallBack(String Label) {
        this.Label = Label;
    }

    public MyCallBack() {

    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        LogJson.getIntance().show(Label,response.body());
        Response(call,response);
    }

    public abstract void Response(Call<T> call, Response<T> response);

}
