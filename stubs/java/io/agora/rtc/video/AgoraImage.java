// Stand-in for io.agora.rtc.video.AgoraImage of the Agora RTC SDK 3.x (native SDK, not runnable here):
// a watermark picture placed on the transcoded CDN stream.
package io.agora.rtc.video;

public class AgoraImage {
    public String url;
    public int x;
    public int y;
    public int width;
    public int height;
    public int zOrder;
}
