/*
 * Gives a screen a LiveData list of devices by handing the caller's token to a ZteDeviceRepository
 * built for that request.
 */
package com.ralsarix.emiguard.view_model;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.ralsarix.emiguard.model.Device;
import com.ralsarix.emiguard.repository.ZteDeviceRepository;

import java.util.List;

public class ZteDeviceViewModel extends AndroidViewModel {


    public ZteDeviceViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<List<Device>> getDeviceLiveData(String token){

        // A new repository per call means two calls with one token return unrelated LiveData.
        ZteDeviceRepository deviceRepository = new ZteDeviceRepository();
        return deviceRepository.getDevice(token);
    }

}
