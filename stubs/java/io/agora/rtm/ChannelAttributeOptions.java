// Stand-in for io.agora.rtm.ChannelAttributeOptions of the Agora RTM SDK 1.x (not served, and a cloud
// service): whether channel members are told of an attribute change.
package io.agora.rtm;

public class ChannelAttributeOptions {
    final boolean enableNotificationToChannelMembers;

    public ChannelAttributeOptions(boolean enableNotificationToChannelMembers) {
        this.enableNotificationToChannelMembers = enableNotificationToChannelMembers;
    }
}
