package event;

/**
 * Tells the screens that the stored data is ready to be shown again.
 */
public class DataReadyEvent {
}
