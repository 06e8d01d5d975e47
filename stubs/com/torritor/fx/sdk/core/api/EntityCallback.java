// Stand-in for the FX publishing SDK's retrofit callback (outside code): the body of a successful
// answer goes to onResponse(call, body); an HTTP error, or what onResponse throws, to onFailure.
package com.torritor.fx.sdk.core.api;

import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public abstract class EntityCallback<T> implements Callback<T> {

    public abstract void onResponse(Call<T> call, T body) throws Exception;

    @Override
    public final void onResponse(Call<T> call, Response<T> response) {
        try {
            if (!response.isSuccessful()) {
                throw new HttpException(response);
            }
            onResponse(call, response.body());
        } catch (Exception e) {
            onFailure(call, e);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        Log.e("EntityCallback", "request failed", t);
    }
}
