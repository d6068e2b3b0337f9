/*
 * Each getDevice call sends one asynchronous get_zte_device request with the given token and
 * returns a new, empty MutableLiveData at once; Retrofit's callback fills it later on the main
 * thread.
 */
package com.ralsarix.emiguard.repository;

import androidx.lifecycle.MutableLiveData;

import com.ralsarix.emiguard.api.RetrofitClint;
import com.ralsarix.emiguard.model.Device;
import com.ralsarix.emiguard.model.Status;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fetches the dealer's device list through the get_zte_device endpoint.
 */
public class ZteDeviceRepository {


    public MutableLiveData<List<Device>> getDevice(String token){
        MutableLiveData<List<Device>> data = new MutableLiveData<>();
        RetrofitClint.getInstance().getApi().get_zte_device(token).enqueue(new Callback<Status>() {
            @Override
            public void onResponse(Call<Status> call, Response<Status> response) {
                // An error reply has no body and sets nothing, so observers see no update, whereas
                // a network failure posts null.
                if (response.body() != null){
                    data.setValue(response.body().getDeviceList());
                }
            }

            @Override
            public void onFailure(Call<Status> call, Throwable t) {
              data.setValue(null);
            }
        });
        return data;
    }
}
