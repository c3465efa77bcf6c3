// Stand-in for io.agora.mediaplayer.Constants of the Agora media player kit (not served; native): the enums of the
// observer callbacks. State values are the kit's (0 idle ... 100 failed).
package io.agora.mediaplayer;

public class Constants {

    public enum MediaPlayerState {
        PLAYER_STATE_IDLE(0), PLAYER_STATE_OPENING(1), PLAYER_STATE_OPEN_COMPLETED(2), PLAYER_STATE_PLAYING(3),
        PLAYER_STATE_PLAYBACK_COMPLETED(5), PLAYER_STATE_FAILED(100);

        final int value;

        MediaPlayerState(int value) {
            this.value = value;
        }
    }

    public enum MediaPlayerError {
        PLAYER_ERROR_NONE, PLAYER_ERROR_URL_NOT_FOUND
    }

    public enum MediaPlayerEvent {
    }

    public enum MediaPlayerMetadataType {
    }

    public enum MediaPlayerPreloadEvent {
    }
}
