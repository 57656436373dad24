// Stand-in for the Open Measurement SDK's ad session: its id and the publisher of its state.
package com.iab.omid.library.taboola.adsession;

public class a_2 {
    private final String id;
    private final Publisher publisher = new Publisher();

    public a_2(String id) {
        this.id = id;
    }

    public String getAdSessionId() {
        return id;
    }

    public Publisher getAdSessionStatePublisher() {
        return publisher;
    }

    // keeps the last state published to the session and its time
    public static final class Publisher {
        public String state;
        public long time;

        public void b(String state, long time) {
            this.state = state;
            this.time = time;
        }
    }
}
