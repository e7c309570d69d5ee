package event;

/**
 * Posted when the version file lists nothing newer than the stored databases.
 */
public class NoNewUpdateEvent {
}
