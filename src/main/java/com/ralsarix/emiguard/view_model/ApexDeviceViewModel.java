/*
 * Gives a screen a LiveData list of devices by passing the caller's token to a new
 * ApexDeviceRepository on each request.
 */
package com.ralsarix.emiguard.view_model;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.ralsarix.emiguard.model.Device;
import com.ralsarix.emiguard.repository.ApexDeviceRepository;

import java.util.List;

public class ApexDeviceViewModel extends AndroidViewModel {

    public ApexDeviceViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<List<Device>> getDeviceLiveData(String token){

        // This is a local rather than a field, so each call yields a separate LiveData.
        ApexDeviceRepository deviceRepository = new ApexDeviceRepository();
        return deviceRepository.getDevice(token);
    }
}
