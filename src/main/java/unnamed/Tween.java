/*
 * Computes an integer position that moves from start toward end as wall-clock time passes after
 * start(). Each call to value() recomputes current from the elapsed milliseconds, in one of three
 * modes chosen by the factory method: linear interpolation, ease-in then ease-out over the
 * duration, or motion from an initial velocity slowed by constant deceleration. Each mode clamps
 * at end, and isFinished reports when the duration has passed or end has been reached.
 */
package unnamed;

/**
 * Animates an integer value from a start to an end value over time.
 */
public final class Tween {

    private long startTime;
    /**
     * While negative, elapsed() measures real time from startTime; otherwise elapsed() returns
     * this fixed value.
     */
    private long pausedElapsed = -1;

    private int mode;
    private int start;
    private int end;
    private int current;
    private int duration;
    private float velocity;
    private float deceleration;

    private Tween(int start, int end, int duration) {
        this.start = start;
        this.end = end;
        this.duration = duration;
        this.current = start;
    }

    private Tween(int start, float velocity, float deceleration) {
        this.start = start;
        this.velocity = velocity;
        this.deceleration = deceleration;
        // The duration is the time for the speed to reach zero; e.g. velocity 2 per ms and
        // deceleration 0.01 per ms² give 200 ms.
        this.duration = (int) (Math.abs(velocity) / deceleration);
    }

    public static Tween createLinear(int start, int end, int duration) {
        Tween tween = new Tween(start, end, duration);
        tween.mode = 0;
        return tween;
    }

    public static Tween createEased(int start, int end, int duration) {
        Tween tween = new Tween(start, end, duration);
        tween.mode = 1;
        return tween;
    }

    public static Tween createVelocity(int start, int end, float velocity, float deceleration) {
        Tween tween = new Tween(start, velocity, deceleration);
        // The velocity constructor leaves end unset, so it is assigned here; end then only limits
        // the motion, and the duration does not depend on it.
        tween.end = end;
        tween.mode = 2;
        return tween;
    }

    /**
     * Must run before value() or isFinished(): startTime is 0 until then, so elapsed() would count
     * from the epoch and the tween would report finished.
     */
    public final void start() {
        this.startTime = System.currentTimeMillis();
    }

    private long elapsed() {
        return this.pausedElapsed < 0 ? System.currentTimeMillis() - this.startTime : this.pausedElapsed;
    }

    public final boolean isFinished() {
        // Also true once current equals end; linear and eased tweens whose start equals end are
        // finished at once.
        return elapsed() > this.duration || this.end == this.current;
    }

    public final int value() {
        if (this.pausedElapsed > -1 && this.startTime > elapsed()) {
            return this.start;
        }
        switch (this.mode) {
            case 0: // linear
                if (this.isFinished()) {
                    this.current = this.end;
                    return this.current;
                }
                float t = (float) (int) this.elapsed();
                float b = (float) this.start;
                float c = (float) (this.end - this.start);
                float d = (float) this.duration;
                if (this.pausedElapsed > -1) {
                    t -= (float) this.startTime;
                    d -= (float) this.startTime;
                }
                // e.g. start 0, end 100, duration 500 ms and 125 ms elapsed give 0 + 100 × 125 /
                // 500 = 25.
                this.current = (int) (b + c * (t / d));
                if (this.end < this.start) {
                    this.current = Math.max(this.end, this.current);
                } else {
                    this.current = Math.min(this.end, this.current);
                }
                break;
            case 1: // easing
                if (this.isFinished()) {
                    this.current = this.end;
                    return this.current;
                }
                float t1 = (float) (int) this.elapsed();
                float d1 = (float) this.duration;
                if (this.pausedElapsed > -1) {
                    t1 -= (float) this.startTime;
                    d1 -= (float) this.startTime;
                }
                // Constant acceleration for the first half, then deceleration; accel makes half
                // the time cover half the distance. E.g. distance 100 over 1000 ms gives half 500
                // and accel 0.0004, so at 250 ms current = start + 0.0004 × 250² / 2 = start + 12.
                float progress = Math.min(t1, d1);
                int distance = Math.abs(this.end - this.start);
                float half = d1 / 2.0F;
                float accel = distance / (half * half);
                if (this.start < this.end) {
                    if (progress > half) {
                        this.current = this.start + (int) (accel * (-half * half + half * 2.0F * progress - progress * progress / 2.0F));
                    } else {
                        this.current = this.start + (int) (accel * progress * progress / 2.0F);
                    }
                } else {
                    // A decreasing tween runs the same curve backward from end using the time
                    // left; at progress 0 this gives end + distance, which is start.
                    float remainingTime = d1 - progress;
                    if (remainingTime > half) {
                        this.current = this.end + (int) (accel * (-half * half + half * 2.0F * remainingTime - remainingTime * remainingTime / 2.0F));
                    } else {
                        this.current = this.end + (int) (accel * remainingTime * remainingTime / 2.0F);
                    }
                }
                break;
            case 2: // velocity
                int elapsed = (int) this.elapsed();
                // Distance is v·t − a·t²/2; e.g. velocity 2, deceleration 0.01 and 100 ms give 200
                // − 50 = 150. A negative velocity flips the direction before clamping at end.
                int dist = (int) ((float) elapsed * Math.abs(this.velocity) - this.deceleration * ((float) elapsed * (float) elapsed / 2.0F));
                if (this.velocity < 0.0F) {
                    dist = -dist;
                }

                this.current = dist + this.start;
                if (this.end > this.start) {
                    this.current = Math.min(this.current, this.end);
                } else {
                    this.current = Math.max(this.current, this.end);
                }
        }

        return this.current;
    }
}
