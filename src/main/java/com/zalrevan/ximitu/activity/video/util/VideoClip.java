/*
 * Cuts or joins MP4 files by copying compressed samples into a MediaMuxer, with no re-encoding.
 * Both public methods go through write(). write takes its track layout from the first source and
 * seeks each source to the keyframe at or before the start. It then shifts each source's
 * timestamps so they follow on from the previous source. useThis also records its output in a
 * static field, which getPath returns.
 */
package com.zalrevan.ximitu.activity.video.util;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import com.zalrevan.ximitu.utils.camerautil.ClipPathUtil;
import com.zalrevan.ximitu.utils.currency.MyLog;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * mp4 裁剪与合并(不重新编码,按关键帧切)
 */
public class VideoClip {

    /**
     * Updated only after a successful cut; a failed cut leaves the previous value in place.
     */
    private static String path;

    /**
     * 裁剪 [startMs, startMs+durationMs) 到视频目录,成功后 {@link #getPath()} 为新文件
     */
    public static boolean useThis(String srcPath, long startMs, long durationMs) {
        String out = ClipPathUtil.getPathForVideoDIr() + "Clip_" + System.currentTimeMillis() + ".mp4";
        // Example: startMs 2000 and durationMs 3000 become the microsecond range 2,000,000 to
        // 5,000,000.
        if (!write(Collections.singletonList(srcPath), out, startMs * 1000, (startMs + durationMs) * 1000)) {
            return false;
        }
        path = out;
        return true;
    }

    /**
     * 最近一次裁剪的输出
     */
    public static String getPath() {
        return path;
    }

    /**
     * 把多段视频依次接成 dir + fileName
     */
    public static boolean merge(List<String> paths, String dir, String fileName) {
        // A start of 0 and an end of Long.MAX_VALUE copy every source whole.
        return write(paths, dir + fileName, 0, Long.MAX_VALUE);
    }

    private static boolean write(List<String> srcs, String out, long startUs, long endUs) {
        MediaMuxer muxer = null;
        boolean started = false;
        // Maps the MIME top-level kind, such as video or audio, to its muxer track. A kind that
        // the first source lacks is never selected in later sources.
        Map<String, Integer> tracks = new HashMap<>();
        ByteBuffer buffer = ByteBuffer.allocate(2 * 1024 * 1024);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        long offset = 0;
        try {
            muxer = new MediaMuxer(out, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            for (String src : srcs) {
                MediaExtractor extractor = new MediaExtractor();
                extractor.setDataSource(src);
                Map<Integer, Integer> map = new HashMap<>();
                for (int i = 0; i < extractor.getTrackCount(); i++) {
                    MediaFormat format = extractor.getTrackFormat(i);
                    String kind = format.getString(MediaFormat.KEY_MIME).split("/")[0];
                    // Muxer tracks can only be added before start(), so only the first source
                    // defines them, with at most one track per kind.
                    if (!started && !tracks.containsKey(kind)) {
                        if (kind.equals("video") && format.containsKey(MediaFormat.KEY_ROTATION)) {
                            muxer.setOrientationHint(format.getInteger(MediaFormat.KEY_ROTATION));
                        }
                        tracks.put(kind, muxer.addTrack(format));
                    }
                    if (tracks.containsKey(kind)) {
                        map.put(i, tracks.get(kind));
                        extractor.selectTrack(i);
                    }
                }
                if (!started) {
                    muxer.start();
                    started = true;
                }
                // Seeking to the previous sync sample means the output can begin before startUs,
                // at the nearest keyframe.
                extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                long first = -1, last = 0;
                while ((info.size = extractor.readSampleData(buffer, 0)) >= 0) {
                    long time = extractor.getSampleTime();
                    if (time >= endUs) {
                        break;
                    }
                    if (first < 0) {
                        first = time;
                    }
                    // first is the earliest-read sample time from any track, and last is the
                    // largest time after it. Both are kept per source.
                    last = Math.max(last, time - first);
                    info.offset = 0;
                    // Example: with offset 0 and first 1,966,000, a sample at 2,000,000 is written
                    // at 34,000.
                    info.presentationTimeUs = offset + time - first;
                    info.flags = extractor.getSampleFlags();
                    muxer.writeSampleData(map.get(extractor.getSampleTrackIndex()), buffer, info);
                    extractor.advance();
                }
                extractor.release();
                // The next source starts 33,000 microseconds after this one's last sample: for
                // last 4,966,000, the next offset is 4,999,000.
                offset += last + 33000;
            }
            // With an empty source list the muxer was never started, so stop throws and the method
            // returns false.
            muxer.stop();
            muxer.release();
            return true;
        } catch (Exception e) {
            MyLog.I(e);
            try {
                if (muxer != null) {
                    muxer.release();
                }
            } catch (Exception ignored) {
            }
            // On failure, the muxer is released and the partial output file is deleted before
            // returning false.
            new File(out).delete();
            return false;
        }
    }
}
