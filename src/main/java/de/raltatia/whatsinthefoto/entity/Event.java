/*
 * Mutable event model with names, a date range, an ordered reward ladder, notification texts, a
 * briefing and display colors. It also holds the player's solved-puzzle count. The goal methods
 * compare that count against each reward's goal threshold, walking the list in order. Deleted has
 * a getter but no setter here, and colors and briefing have setters.
 */
package de.raltatia.whatsinthefoto.entity;

import android.support.annotation.Nullable;

import java.util.List;

public class Event {
    private String id;
    private String name;
    private String startDate;
    private String endDate;
    private List<Reward> rewards;
    private List<String> notificationTexts;
    private String teaser;

    private Briefing briefing;

    private int solvedPuzzles;

    private boolean deleted;
    private Colors colors;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public List<Reward> getRewards() {
        return rewards;
    }

    /**
     * Zero-based index, so index 0 is the first goal. It throws if rewards is null or i is out of
     * range.
     */
    public Reward getReward(int i) {
        return rewards.get(i);
    }

    @Nullable
    public String getNotificationText1() {
        // Notification texts 1 to 3 map to list indices 0 to 2.
        return getNotificationText(0);
    }

    @Nullable
    public String getNotificationText2() {
        return getNotificationText(1);
    }

    @Nullable
    public String getNotificationText3() {
        return getNotificationText(2);
    }

    @Nullable
    public String getNotificationText(int i) {
        // Returns null when there is no list or when index i is past its end. For example, a list
        // of two texts gives null for i = 2.
        if (notificationTexts == null || notificationTexts.size() < i + 1) {
            return null;
        }

        return notificationTexts.get(i);
    }

    /**
     * Unlike getNotificationText, this has no null check, so notificationTexts must be set first.
     */
    public int getCountNotificationTexts() {
        return notificationTexts.size();
    }

    public void setRewards(List<Reward> rewards) {
        this.rewards = rewards;
    }

    public void setNotificationTexts(List<String> notificationTexts) {
        this.notificationTexts = notificationTexts;
    }

    /**
     * Counts rewards from the start of the list and stops at the first unmet goal, so the rewards
     * must be in ascending goal order. With goals 5, 10, 20 and 12 solved puzzles, it returns 2.
     */
    public int getReachedGoals() {
        int reached = 0;

        for (Event.Reward r : rewards) {
            if (r.goal <= solvedPuzzles) {
                ++reached;
            } else {
                break;
            }
        }

        return reached;
    }

    /**
     * Returns the distance to the first unmet goal. With goals 5, 10, 20 and 12 solved puzzles, it
     * returns 20 − 12 = 8. It returns 0 when every goal is met or the list is empty.
     */
    public int getCountNeededPuzzlesToReachNextGoal() {
        int result = 0;

        for (Reward r : rewards) {
            if (r.goal <= solvedPuzzles) {
                continue;
            }

            result = r.goal - solvedPuzzles;

            break;
        }

        return result;
    }

    public String getTeaser() {
        return teaser;
    }

    public void setTeaser(String teaser) {
        this.teaser = teaser;
    }

    public int getSolvedPuzzles() {
        return solvedPuzzles;
    }

    public void setSolvedPuzzles(int solvedPuzzles) {
        this.solvedPuzzles = solvedPuzzles;
    }

    public void setBriefing(Briefing briefing) {
        this.briefing = briefing;
    }

    /**
     * The three colors are kept as plain strings, and no format is checked here.
     */
    public static class Colors {
        private String halo;
        private String star;
        private String font;

        public Colors() {

        }

        public Colors(String halo, String star, String font) {
            this.halo = halo;
            this.star = star;
            this.font = font;
        }

        public String getHalo() {
            return halo;
        }

        public String getStar() {
            return star;
        }

        public String getFont() {
            return font;
        }
    }

    public static class Briefing {
        private String title;
        private String subtitle;
        private List<String> texts;

        public Briefing() {

        }

        public Briefing(String title, String subtitle, List<String> texts) {
            this.title = title;
            this.subtitle = subtitle;
            this.texts = texts;
        }

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public List<String> getTexts() {
            return texts;
        }

        @Nullable
        public String getText(int i) {
            // Returns null for any index past the last text. For example, i = 3 with three texts
            // gives null. It throws if texts is null.
            return i > texts.size() - 1 ? null : texts.get(i);
        }
    }

    /**
     * One step on the reward ladder: reaching goal solved puzzles grants reward. It has a
     * no-argument constructor and setters for both fields.
     */
    public static class Reward {
        private int goal;
        private int reward;

        public Reward() {
        }

        public Reward(int goal, int reward) {
            this.goal = goal;
            this.reward = reward;
        }

        public int getGoal() {
            return goal;
        }

        public void setGoal(int goal) {
            this.goal = goal;
        }

        public int getReward() {
            return reward;
        }

        public void setReward(int reward) {
            this.reward = reward;
        }
    }

    public Briefing getBriefing() {
        return briefing;
    }

    public Colors getColors() {
        return colors;
    }

    public void setColors(Colors colors) {
        this.colors = colors;
    }
}
