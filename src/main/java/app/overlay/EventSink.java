/*
 * An event channel: components dispatch events, and observers subscribe or unsubscribe to receive
 * them.
 */
package app.overlay;

import app.overlay.ObservableValue.Observer;

public interface EventSink {
    void dispatch(Event event);

    void subscribeEvents(Observer<Event> observer);

    void unsubscribeEvents(Observer<Event> observer);
}
