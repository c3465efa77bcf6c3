// Stand-in for io.agora.rtm.RtmMediaOperationProgress of the Agora RTM SDK 1.x (not served, and a cloud
// service): progress of a file transfer (a type in listener signatures only).
package io.agora.rtm;

public class RtmMediaOperationProgress {
}
