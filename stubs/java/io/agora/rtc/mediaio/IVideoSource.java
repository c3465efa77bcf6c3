// Stand-in for io.agora.rtc.mediaio.IVideoSource of the Agora RTC SDK 3.x (native SDK, not runnable here):
// the type of a video source given to RtcEngine.setVideoSource.
package io.agora.rtc.mediaio;

/**
 * Declares no methods here, while the SDK's interface has the initialize, start, stop and dispose
 * callbacks a source must implement.
 */
public interface IVideoSource {
}
