/*
 * Carries a detected Aztec symbol: the sampled bit matrix and corner points held by
 * DetectorResult, plus whether the symbol is compact and how many data blocks and layers it has.
 * All values are fixed in the constructor and only read afterwards.
 */
package app.aztec;

import com.google.zxing.ResultPoint;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DetectorResult;

/**
 * A specialized version of {@link DetectorResult} for results by the Aztec detector
 */
public final class AztecResult extends DetectorResult {

  private final boolean compact;
  private final int nbDatablocks;
  private final int nbLayers;

  public AztecResult(BitMatrix bits,
                     ResultPoint[] points,
                     boolean compact,
                     int nbDatablocks,
                     int nbLayers) {
    super(bits, points);
    this.compact = compact;
    this.nbDatablocks = nbDatablocks;
    this.nbLayers = nbLayers;
  }

  public int getNbLayers() {
    return nbLayers;
  }

  public int getNbDatablocks() {
    return nbDatablocks;
  }

  public boolean isCompact() {
    return compact;
  }

}
