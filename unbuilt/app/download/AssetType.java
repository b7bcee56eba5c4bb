/*
 * Enumerates the asset packaging kinds the download code tells apart.
 */
package app.download;

public enum AssetType {
    ZIP,
    ZIP_ASSET,
    ASSET
}
