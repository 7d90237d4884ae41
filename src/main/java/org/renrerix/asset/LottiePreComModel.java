/*
 * Holds a bundle path, a pre-composition id and an animation id, set once in the constructor and
 * only read through getters.
 */
package org.renrerix.asset;

public class LottiePreComModel
{
  private String bundlePath;
  private long preComId;
  private long preAnimId;

  /**
   * The animId argument is stored as preAnimId.
   */
  public LottiePreComModel(String bundlePath, long preComId, long animId) {
    this.bundlePath = bundlePath;
    this.preComId = preComId;
    this.preAnimId = animId;
  }

  public String bundlePath() {
    return bundlePath;
  }

  public long preAnimId() {
    return preAnimId;
  }

  public long preComId() {
    return preComId;
  }
}
