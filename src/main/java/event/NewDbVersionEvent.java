package event;

/**
 * Posted when the version file lists newer call databases than those stored.
 */
public class NewDbVersionEvent {
}
