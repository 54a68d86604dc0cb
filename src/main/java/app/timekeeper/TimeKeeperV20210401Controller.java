package app.timekeeper;

/**
 * Version 20210401 of the time-keeper service, the first with its own controller: it behaves as
 * the base controller, and the later versions build on it.
 */
public class TimeKeeperV20210401Controller extends TimeKeeperController {
}
