/* Stand-in for ijkplayer (not served): the system-player variant; same stand-in behaviour. */
package tv.danmaku.ijk.media.player;

public class AndroidMediaPlayer extends AbstractMediaPlayer {
}
