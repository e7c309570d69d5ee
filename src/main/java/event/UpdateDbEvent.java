package event;

/**
 * Posted on the main thread when a list worker has imported new data.
 */
public class UpdateDbEvent {
}
