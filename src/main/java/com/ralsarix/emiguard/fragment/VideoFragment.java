/*
 * Streams a remote video into a VideoView with standard playback controls and starts it as soon as
 * the view is created.
 */
package com.ralsarix.emiguard.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

import com.ralsarix.emiguard.R;

public class VideoFragment extends Fragment {
    /**
     * A fixed remote address. The file is streamed, not stored on the device.
     */
    final String videoUrl = "https://media-host.example/video.mp4";

    public VideoFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video, container, false);
        VideoView videoView = view.findViewById(R.id.videoView);
        Uri video = Uri.parse(videoUrl);
        videoView.setVideoURI(video);
        // Anchoring places the control bar over the video view, and setMediaPlayer routes play,
        // pause and seek to it.
        MediaController mediaController = new MediaController(getContext());
        mediaController.setAnchorView(videoView);
        mediaController.setMediaPlayer(videoView);
        videoView.setMediaController(mediaController);
        // Playback is requested right away; VideoView starts once the stream is prepared.
        videoView.start();
        return view;

    }


}
