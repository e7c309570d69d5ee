package event;

/**
 * Posted when a data feed check or import has finished.
 */
public class DataFeedReadyEvent {
}
