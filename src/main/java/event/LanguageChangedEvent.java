package event;

/**
 * Posted when the user switches the app language (the LO pref).
 */
public class LanguageChangedEvent {
}
