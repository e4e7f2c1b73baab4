/*
 * Preset accuracy levels, each carrying the priority code, smallest displacement in meters and
 * update interval used to build LocationRequests and to filter fixes.
 */
package location;

public enum LocationPrecision {

  /**
   * Each row reads priority, displacement, interval; fewMeters, for example, asks priority 100,
   * drops fixes within 20 m of the last one, and sets both interval and fastest interval to 1000
   * ms.
   */
  instant(100, 0f, 500),
  fewMeters(100, 20f, 1000),
  fiftyMeters(100, 50f, 1500),
  hundredMeters(100, 100f, 2000),
  halfKilometer(102, 500f, 10000),
  kilometer(102, 1000f, 10000),
  significantChange(104, 5000f, 10);

  private final int priority;

  private final float smallestDisplacementMeters;

  private final int smallestUpdateInterval;

  LocationPrecision(int priority, float smallestDisplacementMeters, int smallestUpdateInterval) {
    this.priority = priority;
    this.smallestDisplacementMeters = smallestDisplacementMeters;
    this.smallestUpdateInterval = smallestUpdateInterval;
  }

  public int getPriority() {
    return priority;
  }

  public float getSmallestDisplacementMeters() {
    return smallestDisplacementMeters;
  }

  public int getSmallestUpdateInterval() {
    return smallestUpdateInterval;
  }
}
