// The ExoPlayer stand-in (com.google.android.exoplayer2, see its Player) under the short names
// the result screen gives its classes, and the names the video filter screen gives them.
package unnamed

typealias e10 = com.google.android.exoplayer2.Player
typealias f60 = com.google.android.exoplayer2.source.ExtractorMediaSource
typealias i90 = com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
typealias p80 = com.google.android.exoplayer2.trackselection.DefaultTrackSelector
typealias r20 = com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
typealias VideoDataSourceFactory = DataSourceFactory
typealias VideoExtractorsFactory = com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
typealias VideoMediaSource = ExtractorMediaSource
