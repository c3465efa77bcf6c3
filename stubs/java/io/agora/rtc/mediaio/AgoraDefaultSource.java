// Stand-in for io.agora.rtc.mediaio.AgoraDefaultSource of the Agora RTC SDK 3.x (native SDK, not runnable
// here): the engine's own camera source, which RtcEngine.setVideoSource puts back.
package io.agora.rtc.mediaio;

/**
 * Empty here, while the SDK's default source captures from the camera.
 */
public class AgoraDefaultSource implements IVideoSource {
}
