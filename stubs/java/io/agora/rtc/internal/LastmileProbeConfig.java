// Stand-in for io.agora.rtc.internal.LastmileProbeConfig of the Agora RTC SDK 3.x (native SDK, not runnable here):
// what a last-mile probe measures and the bitrates it expects; read by RtcEngine.startLastmileProbeTest.
package io.agora.rtc.internal;

public class LastmileProbeConfig {
    public boolean probeUplink;
    public boolean probeDownlink;
    public int expectedUplinkBitrate;
    public int expectedDownlinkBitrate;
}
