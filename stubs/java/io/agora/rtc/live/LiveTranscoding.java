// Stand-in for io.agora.rtc.live.LiveTranscoding of the Agora RTC SDK 3.x (native SDK, not runnable here):
// the layout of the stream the engine pushes to a CDN.
package io.agora.rtc.live;

import io.agora.rtc.video.AgoraImage;

import java.util.ArrayList;

public class LiveTranscoding {

    public enum AudioSampleRateType {
        TYPE_32000, TYPE_44100, TYPE_48000
    }

    public enum VideoCodecProfileType {
        BASELINE, MAIN, HIGH
    }

    public static class TranscodingUser {
        public int uid;
        public int x;
        public int y;
        public int width;
        public int height;
        public int zOrder;
        public float alpha = 1.0f;
        public int audioChannel;
    }

    public int width = 360;
    public int height = 640;
    public int videoBitrate = 400;
    public int videoFramerate = 15;
    public VideoCodecProfileType videoCodecProfile = VideoCodecProfileType.HIGH;
    public AudioSampleRateType audioSampleRate = AudioSampleRateType.TYPE_44100;
    public int audioBitrate = 48;
    public int audioChannels = 1;
    private int backgroundColor;
    private final ArrayList<TranscodingUser> users = new ArrayList<>();
    private final ArrayList<AgoraImage> watermarks = new ArrayList<>();

    public void setUsers(ArrayList<TranscodingUser> list) {
        users.clear();
        if (list != null) {
            users.addAll(list);
        }
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    public void addWatermark(AgoraImage image) {
        watermarks.add(image);
    }

    public ArrayList<AgoraImage> getWatermarkList() {
        return watermarks;
    }
}
