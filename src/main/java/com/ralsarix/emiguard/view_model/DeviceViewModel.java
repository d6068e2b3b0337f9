package com.ralsarix.emiguard.view_model;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.ralsarix.emiguard.model.Device;
import com.ralsarix.emiguard.repository.DeviceRepository;

import java.util.List;

public class DeviceViewModel extends AndroidViewModel {
    /**
     * Keep this exact signature so the default ViewModelProvider factory can instantiate this
     * class.
     */
    public DeviceViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Nothing is cached here. Every call makes a fresh DeviceRepository and LiveData, so repeated
     * calls with one token give independent streams.
     */
    public LiveData<List<Device>> getDeviceLiveData(String token){

        DeviceRepository deviceRepository = new DeviceRepository();
        return deviceRepository.getDevice(token);
    }

}
