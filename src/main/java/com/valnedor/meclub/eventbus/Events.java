/*
 * Plain value classes posted on EventBus. Subscribers are chosen by the event's class, so each
 * kind of change has its own type, and the two empty ones carry their meaning by type alone. Every
 * field is final, so one posted instance is shared unchanged by all subscribers.
 */
package com.valnedor.meclub.eventbus;

/**
 * The events the screens post on the EventBus.
 */
public class Events {

    /** A payment step finished; the title carries the payment's result (its nonce). */
    public static class OrderEvent {
        /**
         * PaymentActivity posts the nonce already encrypted with CryptoUtils, so a receiver has to
         * decrypt it before use.
         */
        private final String title;

        public OrderEvent(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }
    }

    /** The member's point balance changed. */
    public static class OrderPoint {
        /**
         * Kept as the string given, not parsed here; readable either as the public field or
         * through getPoints.
         */
        public final String points;

        public OrderPoint(String points) {
            this.points = points;
        }

        public String getPoints() {
            return points;
        }
    }

    /** The profile was saved: the values the home header shows. */
    public static class EditHome {
        public final String firstName;
        public final String lastName;
        public final String image;
        public final String rewardPoints;
        public final String cashbackEarned;

        /**
         * Arguments in order are first name, last name, image, reward points and cash-back; all
         * are strings, so swapping two still compiles.
         */
        public EditHome(String firstName, String lastName, String image, String rewardPoints, String cashbackEarned) {
            this.firstName = firstName;
            this.lastName = lastName;
            this.image = image;
            this.rewardPoints = rewardPoints;
            this.cashbackEarned = cashbackEarned;
        }
    }

    /** Part of the profile changed; the value names which part. */
    public static class EditProfile {
        public final String value;

        public EditProfile(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /** The cash-back earnings changed; the value is the new total. */
    public static class SurveyUpdateEvent {
        private final String value;

        public SurveyUpdateEvent(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /** The member changed the password. */
    public static class PasswordChangedEvent {
    }

    /** The session ended. */
    public static class SessionEvent {
    }
}
