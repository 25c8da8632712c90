/*
 * Static helpers that work on video files through MediaExtractor, MediaMuxer and
 * MediaMetadataRetriever. trimMedia copies a time range of every track into a new MP4 without
 * re-encoding. trimAtKeyframe and findKeyframeBefore first walk the video track to the last key
 * frame at or before a start time, and listKeyframes collects every key frame sample of that
 * track. These three scanners also overwrite the shared static videoFormat with the source's video
 * track format. Single frames come from short-lived MediaMetadataRetriever instances, and
 * mergeAudioVideo muxes the video track of one file with the audio track of another.
 */
package com.tortatix.myscreen.ui.edit;

import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.media.ThumbnailUtils;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public final class VideoUtils {

    public static final String TAG = "Video Editor";

    static String lastPath = null;

    private static final int SIZE_SMALL = 120;

    private static final int SIZE_MEDIUM = 160;

    private static final int SIZE_LARGE = 200;

    /**
     * Starts as an MPEG-4 720x1280 format and is replaced by the source's video track format each
     * time listKeyframes, findKeyframeBefore or trimAtKeyframe finds a video track, so its value
     * depends on which file was scanned last.
     */
    public static MediaFormat videoFormat =
            MediaFormat.createVideoFormat(
                    MediaFormat.MIMETYPE_VIDEO_MPEG4,
                    720, 1280);

    /**
     * extractThumbnail and getFrameAtTime each create a local retriever of the same name, which
     * shadows this one inside those methods.
     */
    static MediaMetadataRetriever retriever =
            new MediaMetadataRetriever();
    private static void reset(){};

    private int fallbackWidth = 176;
    private int fallbackHeight = 144;

    /**
     * Copies the samples of sourcePath between startTime and endTime, compared against extractor
     * sample times in microseconds, into a new MP4 at destinationPath. Tracks are added to the
     * muxer in source order. Each one is then reread by its own extractor, with timestamps shifted
     * so that the first kept sample of track 0 lands at 0.
     */
    public static void trimMedia(String sourcePath,
                                 String destinationPath,
                                 long startTime, long endTime) throws IOException {
        File file = new File(destinationPath);
        // Any existing file at the destination is removed first; the result of delete is ignored,
        // so a missing file does not matter.
        file.delete();
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        int muxerOffset = 0;
        long videoTime = 0;
        extractor.setDataSource(sourcePath);
        // One buffer is reused for every sample read, and each read overwrites it from offset 0.
        ByteBuffer buffer = ByteBuffer.allocate(2400 * 1024);
        muxer =
                new MediaMuxer(destinationPath,
                        MediaMuxer.OutputFormat.
                                MUXER_OUTPUT_MPEG_4);
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            MediaFormat format = extractor.getTrackFormat(i);
            String mime = format.getString(MediaFormat.KEY_MIME);

            MediaExtractor extractorTmp;
            if (mime.contains("audio")) {
                extractorTmp = new MediaExtractor();
                extractorTmp.setDataSource(sourcePath);
                extractorTmp.selectTrack(i);
                int remaining = (int) startTime;
                try {
                    while (remaining > 0 && extractorTmp.readSampleData(buffer, 0) > 0) {
                        remaining -= extractorTmp.readSampleData(buffer, 0);
                        extractorTmp.advance();
                    }
                } catch (Exception e) {
                    // An unreadable audio track stops adding any further tracks
                    break;
                } finally {
                    extractorTmp.release();
                }
            }
            // muxerOffset counts the tracks added, and the copy loop below uses it as a track
            // count, writing source track i to muxer track i; this relies on addTrack returning 0,
            // 1, 2 and so on in order.
            muxer.addTrack(format);
            muxerOffset++;
        }
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        // All tracks must be added before start. The first extractor is released here because each
        // track is reread below by a fresh extractor that selects only that track.
        muxer.start();
        extractor.release();
        for (int i = 0; i < muxerOffset; i++) {
            extractor = new MediaExtractor();
            extractor.setDataSource(sourcePath);
            extractor.selectTrack(i);
            while (true) {
                info.offset = 0;
                info.size = extractor.readSampleData(buffer, 0);
                // info is reused across samples and tracks, so presentationTimeUs here is the
                // shifted time of the sample written last, not of the one just read; a negative
                // size means the track has no more samples.
                if (info.size < 0 || info.presentationTimeUs > endTime)
                {
                    info.size = 0;
                    break;
                }
                // For track 0, each skipped sample moves videoTime to the next sample's time.
                // Example: samples at 0, 33,000 and 66,000 with startTime 40,000 skip the first
                // two and leave videoTime at 66,000, so that sample is written at 0. Later tracks
                // keep only samples at or after both startTime and that videoTime, shifted by it.
                if (extractor.getSampleTime() >= startTime &&
                        extractor.getSampleTime() >= videoTime) {
                    info.flags = extractor.getSampleFlags();
                    info.presentationTimeUs = extractor.getSampleTime() - videoTime;
                    // A kept sample past endTime ends this track. Zeroing presentationTimeUs means
                    // the next track's first check starts from 0 instead of the carried-over time.
                    if (extractor.getSampleTime() > endTime)
                    {
                        info.size = 0;
                        info.presentationTimeUs = 0;
                        break;
                    }
                    muxer.writeSampleData(i, buffer, info);
                    extractor.advance();
                } else{
                    extractor.advance();
                    if(i==0){
                        videoTime = extractor.getSampleTime();
                    }
                }
            }
            extractor.release();
        }
        muxer.release();
    }

    /**
     * Moves startTime back to the last key frame at or before it on the first video track and
     * trims from there, so the output can begin on a key frame. If no key frame precedes
     * startTime, the trim starts at 0.
     */
    private static void trimAtKeyframe(String sourcePath,
                                 String destinationPath,
                                 long startTime, long endTime) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        extractor.setDataSource(sourcePath);
        for(int i=0;i<extractor.getTrackCount();i++){
            MediaFormat format = extractor.getTrackFormat(i);
            String mime = format.getString(MediaFormat.KEY_MIME);
            if(mime.contains("video")){
                extractor.selectTrack(i);
                videoFormat = format;
                break;
            }
        }
        long keyframeTime = 0;
        ByteBuffer buffer = ByteBuffer.allocate(2400 * 1024);
        while (true) {
            int size = extractor.readSampleData(buffer, 0);
            if (size <= 0)
                break;
            VideoInfo info = new VideoInfo();
            extractor.getSampleCryptoInfo(info.info);
            info.set(0,size,
                    extractor.getSampleTime(),
                    extractor.getSampleFlags(),
                    buffer);
            // Samples are read in order until one lies after startTime, and each key frame seen
            // before that updates keyframeTime. Example: key frames at 0 and 2,000,000 with
            // startTime 2,500,000 give 2,000,000.
            if(info.presentationTimeUs>startTime){
                break;
            }
            // The flags must equal the key frame flag exactly, so a sample with other flags set as
            // well is not counted.
            if(info.flags==MediaCodec.BUFFER_FLAG_KEY_FRAME){
                keyframeTime = info.presentationTimeUs;
            }
            extractor.advance();
        }
        extractor.release();
        trimMedia(sourcePath,destinationPath,keyframeTime,endTime);
    }

    /**
     * Runs the same backward key frame search as trimAtKeyframe but returns the time instead of
     * trimming: 0 when no key frame is at or before startTime. It also replaces the shared
     * videoFormat.
     */
    private static long findKeyframeBefore(String sourcePath, long startTime) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        extractor.setDataSource(sourcePath);
        for(int i=0;i<extractor.getTrackCount();i++){
            MediaFormat format = extractor.getTrackFormat(i);
            String mime = format.getString(MediaFormat.KEY_MIME);
            if(mime.contains("video")){
                extractor.selectTrack(i);
                videoFormat = format;
                break;
            }
        }
        long keyframeTime = 0;
        ByteBuffer buffer = ByteBuffer.allocate(2400 * 1024);
        while (true) {
            int size = extractor.readSampleData(buffer, 0);
            if (size <= 0)
                break;
            VideoInfo info = new VideoInfo();
            extractor.getSampleCryptoInfo(info.info);
            info.set(0,size,
                    extractor.getSampleTime(),
                    extractor.getSampleFlags(),
                    buffer);
            if(info.presentationTimeUs>startTime){
                break;
            }
            if(info.flags==MediaCodec.BUFFER_FLAG_KEY_FRAME){
                keyframeTime = info.presentationTimeUs;
            }
            extractor.advance();
        }
        extractor.release();
        return keyframeTime;
    }

    /**
     * Reads the first video track from start to end and returns, in file order, one VideoInfo for
     * each sample whose flags equal the key frame flag; the list is empty if none match. The
     * track's format is stored in videoFormat as well.
     */
    public static List<VideoInfo>listKeyframes(String sourcePath) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        extractor.setDataSource(sourcePath);
        for(int i=0;i<extractor.getTrackCount();i++){
            MediaFormat format = extractor.getTrackFormat(i);
            String mime = format.getString(MediaFormat.KEY_MIME);
            if(mime.contains("video")){
                extractor.selectTrack(i);
                videoFormat = format; //store video format
                break;
            }
        }
        List<VideoInfo> info = new ArrayList<VideoInfo>();
        ByteBuffer buffer = ByteBuffer.allocate(2400 * 1024);
        while (true) {
            int size = extractor.readSampleData(buffer, 0);
            // readSampleData returns -1 once no samples remain, which ends the scan.
            if (size <= 0)
                break;
            VideoInfo v = new VideoInfo();
            extractor.getSampleCryptoInfo(v.info);
            v.set(0,size,
                        extractor.getSampleTime(),
                            extractor.getSampleFlags(),
                                buffer);
            if(v.flags==MediaCodec.BUFFER_FLAG_KEY_FRAME){
                info.add(v);
            }
            extractor.advance();
        }
        extractor.release();
        return info;
    }

    /**
     * Grabs the sync frame closest to time, in microseconds, and scales it to 128x96, recycling
     * the full-size frame. The retriever is released in finally whether or not the grab succeeds,
     * and null is returned on IOException.
     */
    public static Bitmap extractThumbnail(String videoPath,long time){
        try
        {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(videoPath);
                Bitmap frame = retriever.getFrameAtTime(time);
                Bitmap bitmap = ThumbnailUtils.extractThumbnail(frame,
                        128, 96, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                return bitmap;
            } finally {
                retriever.release();
            }
        }
        catch (IOException e)
        {
            // release() throws IOException from API 29 on.
            return null;
        }
    }

    /**
     * Does the same as extractThumbnail but returns the frame at full size without scaling.
     */
    public static Bitmap getFrameAtTime(String videoPath,long time){
        try
        {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(videoPath);
                Bitmap frame = retriever.getFrameAtTime(time);
                return frame;
            } finally {
                retriever.release();
            }
        }catch (IOException e) {
            return null;
        }
    }

    /**
     * Writes an MP4 at destinationPath from the first video track of sourcePath and the first
     * audio track of audioPath, copying compressed samples with their original timestamps. A file
     * without the wanted track is skipped, so the output can hold a single track.
     */
    public static void mergeAudioVideo(
            String sourcePath,
            String audioPath,
            String destinationPath) throws IOException {
        MediaMuxer muxer = new MediaMuxer(destinationPath,
                MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        MediaFormat audioFormat = MediaFormat.createAudioFormat(
                MediaFormat.MIMETYPE_AUDIO_AMR_WB, 4400, 2);

        MediaFormat mVideoFormat = MediaFormat.createVideoFormat(
                MediaFormat.MIMETYPE_VIDEO_MPEG4,720, 1280);
        ByteBuffer buffer = ByteBuffer.allocate(2400 * 1024);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        List<MediaExtractor> extractors = new ArrayList<>();
        {
            MediaExtractor extractor = new MediaExtractor();
            extractor.setDataSource(sourcePath);
            int track = -1;
            for(int i=0;i<extractor.getTrackCount();i++){
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if(mime.contains("video")){
                    track = i;
                    break;
                }
            }
            if(track>=0){
                extractor.selectTrack(track);
                int index = muxer.addTrack(extractor.getTrackFormat(track));
                // Each extractor is stored at the track index that addTrack returned, so its list
                // position is also the muxer track it writes to: 0 for video and 1 for audio when
                // both are found.
                extractors.add(index,extractor);
            }else{
                extractor.release();
            }
        }
        {
            MediaExtractor extractor = new MediaExtractor();
            extractor.setDataSource(audioPath);
            int track = -1;
            for(int i=0;i<extractor.getTrackCount();i++){
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if(mime.contains("audio")){
                    track = i;
                    break;
                }
            }
            if(track>=0){
                extractor.selectTrack(track);
                int index = muxer.addTrack(extractor.getTrackFormat(track));
                extractors.add(index,extractor);
            }else{
                extractor.release();
            }
        }
        // start follows both addTrack calls. Each track is then copied whole, video first, until
        // readSampleData returns a negative size, and after that the muxer is stopped and
        // released.
        muxer.start();
        for(int index=0;index<extractors.size();index++){
            MediaExtractor extractor = extractors.get(index);
            while (true) {
                info.offset = 0;
                info.size = extractor.readSampleData(buffer, 0);
                if (info.size < 0)
                {
                    info.size = 0;
                    break;
                }
                info.flags = extractor.getSampleFlags();
                info.presentationTimeUs = extractor.getSampleTime(); //media PTS
                muxer.writeSampleData(index, buffer, info);
                extractor.advance();
            }
            extractor.release();
        }
        muxer.stop();
        muxer.release();
    }
}
