/*
 * Remuxes a video: a task is given input and output paths, and compress copies the audio and video
 * samples straight into an MPEG-4 file, either on the calling thread or on a new one. remux maps
 * each kept input track to a muxer track, then copies samples in read order until the extractor
 * runs out.
 */
package com.pelrodex.moments.video.compress;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * 发布前整理视频：只把原视频的音视频轨重新封装进输出的 mp4（不重新编码），丢掉其他轨和多余的容器数据。
 * 失败时抛出异常，调用方继续用原文件。
 */
public class VideoCompressor {

    public static VideoCompressTask newTask() {
        return new VideoCompressTask();
    }

    public static class VideoCompressTask {
        private String inputPath;
        private String outputPath;
        /**
         * Defaults to background work, so a caller that wants the exception must call
         * setAsync(false).
         */
        private boolean async = true;

        public void setInputPath(String inputPath) {
            this.inputPath = inputPath;
        }

        public void setOutputPath(String outputPath) {
            this.outputPath = outputPath;
        }

        /**
         * 异步时在新线程里处理，错误只打印；同步时在调用线程处理，错误抛给调用方
         */
        public void setAsync(boolean async) {
            this.async = async;
        }

        /**
         * In async mode it returns at once and never throws; completion is not reported back.
         */
        public void compress() throws IOException {
            if (!async) {
                remux();
                return;
            }
            new Thread(() -> {
                try {
                    remux();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }).start();
        }

        private void remux() throws IOException {
            MediaExtractor extractor = new MediaExtractor();
            MediaMuxer muxer = null;
            try {
                extractor.setDataSource(inputPath);
                muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
                int count = extractor.getTrackCount();
                // Maps each input track index to its muxer track, or -1 for a dropped track; only
                // selected tracks yield samples, so a -1 entry is never looked up.
                int[] targets = new int[count];
                for (int i = 0; i < count; i++) {
                    MediaFormat format = extractor.getTrackFormat(i);
                    String mime = format.getString(MediaFormat.KEY_MIME);
                    targets[i] = -1;
                    if (mime != null && (mime.startsWith("video/") || mime.startsWith("audio/"))) {
                        extractor.selectTrack(i);
                        targets[i] = muxer.addTrack(format);
                    }
                }
                // All tracks are added before start, as MediaMuxer requires.
                muxer.start();
                // One 1 MiB buffer is reused for every sample.
                ByteBuffer buffer = ByteBuffer.allocate(1024 * 1024);
                MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                // readSampleData returns -1 at the end of the stream, which ends the loop.
                while ((info.size = extractor.readSampleData(buffer, 0)) >= 0) {
                    info.offset = 0;
                    info.presentationTimeUs = extractor.getSampleTime();
                    info.flags = extractor.getSampleFlags();
                    muxer.writeSampleData(targets[extractor.getSampleTrackIndex()], buffer, info);
                    extractor.advance();
                }
                muxer.stop();
            } catch (IllegalStateException | IllegalArgumentException e) {
                throw new IOException(e);
            } finally {
                extractor.release();
                if (muxer != null) {
                    muxer.release();
                }
            }
        }
    }
}
