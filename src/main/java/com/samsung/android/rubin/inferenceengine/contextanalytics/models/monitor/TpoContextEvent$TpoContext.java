/*
 * Defines the fixed set of time, place and occasion contexts and gives each a short dotted label.
 * Each constant is built from a Category, a Subcategory and an index, and the constructor joins
 * the category's first letter, the subcategory's numeric code and the index into the label, for
 * example "P.1.1" for HOME. The nested enums only supply those two label parts. The label is
 * computed once during class initialization and never changes afterwards.
 */
package com.samsung.android.rubin.inferenceengine.contextanalytics.models.monitor;

/**
 * The index given to each constant restarts at 1 inside every subcategory, so it is independent of
 * the constant's ordinal. Reordering constants changes ordinals but not labels.
 */
public enum TpoContextEvent$TpoContext {
    /**
     * The one constant in the UNKNOWN category, labelled "U.0.0".
     */
    UNKNOWN(Category.UNKNOWN, Subcategory.UNKNOWN, 0),

    /**
     * Sleep-time contexts get labels "T.1.1" to "T.1.3", because SLEEP_TIME has code 1 under TIME.
     */
    BEFORE_BEDTIME(Category.TIME, Subcategory.SLEEP_TIME, 1),
    PROBABLY_ASLEEP(Category.TIME, Subcategory.SLEEP_TIME, 2),
    BEFORE_WAKEUP_TIME(Category.TIME, Subcategory.SLEEP_TIME, 3),

    BEFORE_COMMUTING_TO_WORK_TIME(Category.TIME, Subcategory.COMMUTING_TIME, 1),
    BEFORE_COMMUTING_TO_SCHOOL_TIME(Category.TIME, Subcategory.COMMUTING_TIME, 2),
    BEFORE_COMMUTING_TO_HOME_TIME(Category.TIME, Subcategory.COMMUTING_TIME, 3),

    /**
     * UPCOMING_EVENT has code 3, so this run covers "T.3.1" (MEAL_TIME) through "T.3.23"
     * (GETAJOB_TIME). A new event must take the next free index, 24.
     */
    MEAL_TIME(Category.TIME, Subcategory.UPCOMING_EVENT, 1),
    MEETING_TIME(Category.TIME, Subcategory.UPCOMING_EVENT, 2),
    EXERCISE_TIME(Category.TIME, Subcategory.UPCOMING_EVENT, 3),
    WATCHINGMOVIE_TIME(Category.TIME, Subcategory.UPCOMING_EVENT, 4),
    WATCHINGSHOW_TIME(Category.TIME, Subcategory.UPCOMING_EVENT, 5),
    NIGHTLIFE_TIME(Category.TIME, Subcategory.UPCOMING_EVENT, 6),
    INSTITUTE_TIME(Category.TIME, Subcategory.UPCOMING_EVENT, 7),
    SHOPPING_TIME(Category.TIME, Subcategory.UPCOMING_EVENT, 8),
    HOSPITAL_TIME(Category.TIME, Subcategory.UPCOMING_EVENT, 9),
    YEARENDPARTY_TIME(Category.TIME, Subcategory.UPCOMING_EVENT, 10),
    REUNIONDAY_TIME(Category.TIME, Subcategory.UPCOMING_EVENT, 11),
    WEDDINGANNIVERSARY_TIME(Category.TIME, Subcategory.UPCOMING_EVENT, 12),
    TRIP_TIME(Category.TIME, Subcategory.UPCOMING_EVENT, 13),
    BIRTHDAY_TIME(Category.TIME, Subcategory.UPCOMING_EVENT, 14),
    BIZTRIP_TIME(Category.TIME, Subcategory.UPCOMING_EVENT, 15),
    MARRIAGE_TIME(Category.TIME, Subcategory.UPCOMING_EVENT, 16),
    SCHOOLENTRANCE_TIME(Category.TIME, Subcategory.UPCOMING_EVENT, 17),
    PROM_TIME(Category.TIME, Subcategory.UPCOMING_EVENT, 18),
    GRADUATION_TIME(Category.TIME, Subcategory.UPCOMING_EVENT, 19),
    MOVINGHOME_TIME(Category.TIME, Subcategory.UPCOMING_EVENT, 20),
    BABYBIRTH_TIME(Category.TIME, Subcategory.UPCOMING_EVENT, 21),
    RESIGNATION_TIME(Category.TIME, Subcategory.UPCOMING_EVENT, 22),
    GETAJOB_TIME(Category.TIME, Subcategory.UPCOMING_EVENT, 23),

    /**
     * CURRENT_PLACE is code 1 under PLACE, giving "P.1.1" for HOME up to "P.1.12" for
     * LOCATION_OFF.
     */
    HOME(Category.PLACE, Subcategory.CURRENT_PLACE, 1),
    WORK(Category.PLACE, Subcategory.CURRENT_PLACE, 2),
    SCHOOL(Category.PLACE, Subcategory.CURRENT_PLACE, 3),
    CAR(Category.PLACE, Subcategory.CURRENT_PLACE, 4),
    USER_DEFINED_PLACE(Category.PLACE, Subcategory.CURRENT_PLACE, 5),
    FREQUENTLY_VISITED_PLACE(Category.PLACE, Subcategory.CURRENT_PLACE, 6),
    NEAR_HOME(Category.PLACE, Subcategory.CURRENT_PLACE, 7),
    NEAR_WORK(Category.PLACE, Subcategory.CURRENT_PLACE, 8),
    NEAR_SCHOOL(Category.PLACE, Subcategory.CURRENT_PLACE, 9),
    OUT_AND_ABOUT(Category.PLACE, Subcategory.CURRENT_PLACE, 10),
    UNKNOWN_PLACE(Category.PLACE, Subcategory.CURRENT_PLACE, 11),
    LOCATION_OFF(Category.PLACE, Subcategory.CURRENT_PLACE, 12),

    /**
     * ALT_PLACE has code 7, so ALT_HOME becomes "P.7.2" and stays distinct from HOME's "P.1.1"
     * even though the names overlap.
     */
    ALT_OUT_AND_ABOUT(Category.PLACE, Subcategory.ALT_PLACE, 1),
    ALT_HOME(Category.PLACE, Subcategory.ALT_PLACE, 2),
    ALT_WORK(Category.PLACE, Subcategory.ALT_PLACE, 3),
    ALT_LOCATION_OFF(Category.PLACE, Subcategory.ALT_PLACE, 4),

    //Users' daily living area vs unusual area
    DAILY_LIVING_AREA(Category.PLACE, Subcategory.DAILY_LIVING, 1),
    UNUSUAL_AREA(Category.PLACE, Subcategory.DAILY_LIVING, 2),

    //Users' home country or oversea
    HOME_COUNTRY(Category.PLACE, Subcategory.COUNTRY_INFO, 1),
    FOREIGN_COUNTRY(Category.PLACE, Subcategory.COUNTRY_INFO, 2),

    //Users' exercised place indoor or outdoor
    EXERCISED_PLACE_IN(Category.PLACE, Subcategory.EXERCISE_PLACE, 1),
    EXERCISED_PLACE_OUT(Category.PLACE, Subcategory.EXERCISE_PLACE, 2),

    // Heading to places label
    HEADING_TO(Category.PLACE, Subcategory.DESTINATION_PREDICTION, 1),
    FINISH_HEADING(Category.PLACE, Subcategory.DESTINATION_PREDICTION, 2),
    CANCELED_HEADING(Category.PLACE, Subcategory.DESTINATION_PREDICTION, 3),

    LEISURE_PLACE(Category.PLACE, Subcategory.CURRENT_POI, 1),
    SPORTS_PLACE(Category.PLACE, Subcategory.CURRENT_POI, 2),
    AIRPORT(Category.PLACE, Subcategory.CURRENT_POI, 3),
    SHOPPING_PLACE(Category.PLACE, Subcategory.CURRENT_POI, 4),
    ELECTRONICS_STORE(Category.PLACE, Subcategory.CURRENT_POI, 5),

    /**
     * Driving contexts share Subcategory.DRIVING with code 1 under OCCASION, giving labels "O.1.1"
     * to "O.1.5".
     */
    BEFORE_DRIVING(Category.OCCASION, Subcategory.DRIVING, 1),
    DRIVING(Category.OCCASION, Subcategory.DRIVING, 2),
    FINISH_DRIVING(Category.OCCASION, Subcategory.DRIVING, 3),
    /**
     * PARKING takes its subcategory from Subcategory.DRIVING, not from Subcategory.PARKING, so its
     * label is "O.1.4" rather than anything built from code 11.
     */
    PARKING(Category.OCCASION, Subcategory.DRIVING, 4),
    CANCEL_DRIVING(Category.OCCASION, Subcategory.DRIVING, 5),

    TRANSPORTING(Category.OCCASION, Subcategory.TRANSPORTING, 1),
    FINISH_TRANSPORTING(Category.OCCASION, Subcategory.TRANSPORTING, 2),

    COMMUTING_TO_WORK(Category.OCCASION, Subcategory.COMMUTING, 1),
    COMMUTING_TO_SCHOOL(Category.OCCASION, Subcategory.COMMUTING, 2),
    COMMUTING_TO_HOME(Category.OCCASION, Subcategory.COMMUTING, 3),
    FINISH_COMMUTING(Category.OCCASION, Subcategory.COMMUTING, 4),
    CANCELLED_COMMUTING(Category.OCCASION, Subcategory.COMMUTING, 5),

    WAKEUP(Category.OCCASION, Subcategory.WAKEUP, 1),
    ASLEEP(Category.OCCASION, Subcategory.WAKEUP, 2),
    AWAKE(Category.OCCASION, Subcategory.WAKEUP, 3),

    ON_TRIP(Category.OCCASION, Subcategory.TRIP, 1),
    FINISH_TRIP(Category.OCCASION, Subcategory.TRIP, 2),
    CANCELLED_TRIP(Category.OCCASION, Subcategory.TRIP, 3),

    REFRESHING(Category.OCCASION, Subcategory.REFRESHING, 1),
    FINISH_REFRESHING(Category.OCCASION, Subcategory.REFRESHING, 2),

    MUSIC_LISTENING(Category.OCCASION, Subcategory.MUSIC_LISTENING, 1),
    FINISH_MUSIC_LISTENING(Category.OCCASION, Subcategory.MUSIC_LISTENING, 2),

    WORKING(Category.OCCASION, Subcategory.WORKING, 1),
    FINISH_WORKING(Category.OCCASION, Subcategory.WORKING, 2),

    STUDYING(Category.OCCASION, Subcategory.STUDYING, 1),
    FINISH_STUDYING(Category.OCCASION, Subcategory.STUDYING, 2),

    ONLINE_SHOPPING(Category.OCCASION, Subcategory.ONLINE_SHOPPING, 1),
    FINISH_ONLINE_SHOPPING(Category.OCCASION, Subcategory.ONLINE_SHOPPING, 2),

    // Presence of users at home or at work
    HOME_IN(Category.OCCASION, Subcategory.PRESENCE, 1),
    HOME_OUT(Category.OCCASION, Subcategory.PRESENCE, 2),
    HOME_UNAVAILABLE(Category.OCCASION, Subcategory.PRESENCE, 3),
    WORK_IN(Category.OCCASION, Subcategory.PRESENCE, 4),
    WORK_OUT(Category.OCCASION, Subcategory.PRESENCE, 5),
    WORK_UNAVAILABLE(Category.OCCASION, Subcategory.PRESENCE, 6),

    //Users exercising label
    EXERCISING(Category.OCCASION, Subcategory.EXERCISING, 1),
    FINISH_EXERCISING(Category.OCCASION, Subcategory.EXERCISING, 2),

    //Users eating label
    EATING(Category.OCCASION, Subcategory.EATING, 1),
    FINISH_EATING(Category.OCCASION, Subcategory.EATING, 2),

    //Users cooking label
    COOKING(Category.OCCASION, Subcategory.COOKING, 1),
    FINISH_COOKING(Category.OCCASION, Subcategory.COOKING, 2),

    //Users watching label
    WATCHING_SPORTS(Category.OCCASION, Subcategory.WATCHING_SPORTS, 1),
    FINISH_WATCHING_SPORTS(Category.OCCASION, Subcategory.WATCHING_SPORTS, 2),

    //Users gardening label
    GARDENING(Category.OCCASION, Subcategory.GARDENING, 1),
    FINISH_GARDENING(Category.OCCASION, Subcategory.GARDENING, 2),

    //Users pet caring label
    CARING_PETS(Category.OCCASION, Subcategory.CARING_PETS, 1),
    FINISH_CARING_PETS(Category.OCCASION, Subcategory.CARING_PETS, 2),

    //Users children caring label
    CARING_CHILDREN(Category.OCCASION, Subcategory.CARING_CHILDREN, 1),
    FINISH_CARING_CHILDREN(Category.OCCASION, Subcategory.CARING_CHILDREN, 2),

    //Users playing game label
    PLAYING_GAMES(Category.OCCASION, Subcategory.PLAYING_GAMES, 1),
    FINISH_PLAYING_GAMES(Category.OCCASION, Subcategory.PLAYING_GAMES, 2),

    //Users relaxing label
    RELAXING(Category.OCCASION, Subcategory.RELAXING, 1),
    FINISH_RELAXING(Category.OCCASION, Subcategory.RELAXING, 2),

    //Users nightlife label
    NIGHTLIFE(Category.OCCASION, Subcategory.NIGHTLIFE, 1),
    FINISH_NIGHTLIFE(Category.OCCASION, Subcategory.NIGHTLIFE, 2),

    //Users walking label
    WALKING(Category.OCCASION, Subcategory.WALKING, 1),
    FINISH_WALKING(Category.OCCASION, Subcategory.WALKING, 2),

    //Users smombie label
    SMOMBIE(Category.OCCASION, Subcategory.SMOMBIE, 3);

    /**
     * Holds the category passed to the constructor, which is the value used for the label's first
     * letter. It is not read from the subcategory's own category.
     */
    private final Category category;
    private final Subcategory subcategory;
    /**
     * Built once per constant in the constructor. Across the constants listed above, each
     * category, subcategory code and index triple occurs once, so each label is distinct. A new
     * constant that repeats a triple would share a label.
     */
    private final String label;

    /**
     * The index is not kept as a field and survives only inside the label. For BEFORE_WAKEUP_TIME,
     * the category initial "T", the SLEEP_TIME code "1" and the index 3 join to "T.1.3".
     */
    TpoContextEvent$TpoContext(Category category, Subcategory subcategory, int index) {
        this.category = category;
        this.subcategory = subcategory;
        // Label in the form "<category initial>.<subcategory code>.<index>"
        this.label = category.initial + "." + subcategory.code + "." + index;
    }

    /**
     * Numbers subcategories within their parent category. Codes are unique inside one category but
     * repeat across categories, for example code 1 under TIME, PLACE and OCCASION. The category
     * initial in the label is what tells them apart.
     */
    public static enum Subcategory {
        UNKNOWN(Category.UNKNOWN, 0),
        SLEEP_TIME(Category.TIME, 1),
        COMMUTING_TIME(Category.TIME, 2),
        @Deprecated
        EXERCISE_TIME(Category.TIME, -1),
        UPCOMING_EVENT(Category.TIME, 3),
        CURRENT_PLACE(Category.PLACE, 1),
        DAILY_LIVING(Category.PLACE, 2),
        COUNTRY_INFO(Category.PLACE, 3),
        EXERCISE_PLACE(Category.PLACE, 4),
        DESTINATION_PREDICTION(Category.PLACE, 5),
        CURRENT_POI(Category.PLACE, 6),
        ALT_PLACE(Category.PLACE, 7),
        /**
         * OCCASION subcategories run from code 1 to 24 with no gaps, so a new one takes 25.
         */
        DRIVING(Category.OCCASION, 1),
        TRANSPORTING(Category.OCCASION, 2),
        COMMUTING(Category.OCCASION, 3),
        WAKEUP(Category.OCCASION, 4),
        TRIP(Category.OCCASION, 5),
        REFRESHING(Category.OCCASION, 6),
        MUSIC_LISTENING(Category.OCCASION, 7),
        WORKING(Category.OCCASION, 8),
        STUDYING(Category.OCCASION, 9),
        PRESENCE(Category.OCCASION, 10),
        PARKING(Category.OCCASION, 11),
        ONLINE_SHOPPING(Category.OCCASION, 12),
        EXERCISING(Category.OCCASION, 13),
        EATING(Category.OCCASION, 14),
        COOKING(Category.OCCASION, 15),
        WALKING(Category.OCCASION, 16),
        SMOMBIE(Category.OCCASION, 17),
        WATCHING_SPORTS(Category.OCCASION, 18),
        GARDENING(Category.OCCASION, 19),
        CARING_PETS(Category.OCCASION, 20),
        CARING_CHILDREN(Category.OCCASION, 21),
        PLAYING_GAMES(Category.OCCASION, 22),
        RELAXING(Category.OCCASION, 23),
        NIGHTLIFE(Category.OCCASION, 24);

        private final Category category;
        /**
         * Stored as text so the label concatenation can use it directly. A number of 10 gives
         * "10", making label segments variable in width.
         */
        private final String code;

        /**
         * String.valueOf turns the int into its decimal text, so negative numbers keep their minus
         * sign.
         */
        private Subcategory(Category category, int number) {
            this.category = category;
            this.code = String.valueOf(number);
        }
    }

    /**
     * Supplies only the first segment of each label. The same first letters also show up in the
     * labels built above.
     */
    public static enum Category {
        UNKNOWN,
        TIME,
        PLACE,
        OCCASION;

        /**
         * Runs during each constant's construction, when name() already returns the constant's
         * name, so UNKNOWN, TIME, PLACE and OCCASION yield "U", "T", "P" and "O". A new category
         * starting with one of these letters would produce labels indistinguishable by their first
         * segment.
         */
        private final String initial = this.name().substring(0, 1);

        private Category() {
        }
    }
}
