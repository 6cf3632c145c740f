/*
 * Stand-in for the native transmuxer, a native library that is not served for the JVM. It writes no
 * fragmented MP4: it reads the input's structure (MPEG-TS tables and PES headers, or ADTS headers)
 * into the metadata and hands back each stream's elementary payload as its media, with no init
 * segments.
 */
package com.valsafen.android.internal.theomux;

import java.io.ByteArrayOutputStream;

/**
 * In this stub only the first program with a nonzero number in the program association table is
 * followed, and only the first video and first audio stream its map lists. Their payload bytes are
 * concatenated with PES headers stripped. The first PTS found becomes the base time on a fixed 90
 * kHz scale. Any malformed packet or frame ends the call with an Output holding only a message.
 * rawAudioToFmp4 passes the first ADTS frame's sample rate where mpegtsToFmp4 passes that PTS
 * scale, with a base time of zero.
 */
public class Transmuxer {
    private static final Transmuxer INSTANCE = new Transmuxer();
    private static final int PACKET_SIZE = 188;
    private static final long PTS_TIMESCALE = 90000;
    private static final int[] ADTS_SAMPLE_RATES = {
            96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350};

    public static Transmuxer instance() {
        return INSTANCE;
    }

    public Output mpegtsToFmp4(Input input) {
        byte[] data = input.data;
        if (data == null || data.length == 0 || data.length % PACKET_SIZE != 0) {
            return error("input is not whole MPEG-TS packets");
        }
        int pmtPid = -1;
        int videoPid = -1;
        int audioPid = -1;
        String videoCodec = null;
        String audioCodec = null;
        long firstPts = -1;
        ByteArrayOutputStream video = new ByteArrayOutputStream();
        ByteArrayOutputStream audio = new ByteArrayOutputStream();
        try {
            for (int at = 0; at < data.length; at += PACKET_SIZE) {
                if (data[at] != 0x47) {
                    return error("no MPEG-TS sync byte at " + at);
                }
                boolean unitStart = (data[at + 1] & 0x40) != 0;
                int pid = u16(data, at + 1) & 0x1FFF;
                int adaptation = (data[at + 3] >> 4) & 3;
                int payload = adaptation == 3 ? at + 5 + u8(data, at + 4) : at + 4;
                int end = at + PACKET_SIZE;
                if ((adaptation & 1) == 0 || payload >= end) {
                    continue;
                }
                if (unitStart && (pid == 0 || pid == pmtPid)) {
                    int table = payload + 1 + u8(data, payload);
                    int sectionEnd = table + 3 + (u16(data, table + 1) & 0xFFF) - 4;
                    if (pid == 0) {
                        for (int p = table + 8; p + 4 <= sectionEnd && pmtPid < 0; p += 4) {
                            if (u16(data, p) != 0) {
                                pmtPid = u16(data, p + 2) & 0x1FFF;
                            }
                        }
                    } else {
                        for (int p = table + 12 + (u16(data, table + 10) & 0xFFF); p + 5 <= sectionEnd;
                             p += 5 + (u16(data, p + 3) & 0xFFF)) {
                            int esPid = u16(data, p + 1) & 0x1FFF;
                            String codec = videoCodec(u8(data, p));
                            if (codec != null && videoPid < 0) {
                                videoPid = esPid;
                                videoCodec = codec;
                            }
                            codec = audioCodec(u8(data, p));
                            if (codec != null && audioPid < 0) {
                                audioPid = esPid;
                                audioCodec = codec;
                            }
                        }
                    }
                } else if (pid == videoPid || pid == audioPid) {
                    if (unitStart) {
                        if (u16(data, payload) != 0 || data[payload + 2] != 1) {
                            return error("no PES start code on pid " + pid);
                        }
                        if ((data[payload + 7] & 0x80) != 0 && firstPts < 0) {
                            firstPts = readPts(data, payload + 9);
                        }
                        payload += 9 + u8(data, payload + 8);
                    }
                    (pid == videoPid ? video : audio).write(data, payload, end - payload);
                }
            }
        } catch (IndexOutOfBoundsException e) {
            return error("MPEG-TS table or PES header runs past its packet");
        }
        if (videoPid < 0 && audioPid < 0) {
            return error("no program map table with a known stream");
        }
        return new Output(new OutputData(null, null, bytesOrNull(video), bytesOrNull(audio)),
                new OutputMetadata((short) Math.max(videoPid, 0), (short) Math.max(audioPid, 0), videoCodec,
                        audioCodec, Math.max(firstPts, 0), PTS_TIMESCALE, (short) pmtPid),
                null);
    }

    public Output rawAudioToFmp4(Input input) {
        byte[] data = input.data;
        if (data == null || data.length == 0) {
            return error("no audio");
        }
        ByteArrayOutputStream audio = new ByteArrayOutputStream();
        int sampleRate = 0;
        for (int at = 0; at < data.length; ) {
            if (at + 7 > data.length || u8(data, at) != 0xFF || (data[at + 1] & 0xF6) != 0xF0) {
                return error("no ADTS header at " + at);
            }
            int header = (data[at + 1] & 1) != 0 ? 7 : 9;
            int rateIndex = (data[at + 2] >> 2) & 0xF;
            int length = ((data[at + 3] & 3) << 11) | (u8(data, at + 4) << 3) | (u8(data, at + 5) >> 5);
            if (rateIndex >= ADTS_SAMPLE_RATES.length || length < header || at + length > data.length) {
                return error("broken ADTS frame at " + at);
            }
            if (sampleRate == 0) {
                sampleRate = ADTS_SAMPLE_RATES[rateIndex];
            }
            audio.write(data, at + header, length - header);
            at += length;
        }
        return new Output(new OutputData(null, null, null, bytesOrNull(audio)),
                new OutputMetadata((short) 0, (short) 0, null, "mp4a", 0, sampleRate, (short) 0), null);
    }

    private static String videoCodec(int streamType) {
        switch (streamType) {
            case 0x1B:
                return "avc1";
            case 0x24:
                return "hvc1";
            default:
                return null;
        }
    }

    private static String audioCodec(int streamType) {
        switch (streamType) {
            case 0x0F:
                return "mp4a";
            case 0x81:
                return "ac-3";
            default:
                return null;
        }
    }

    private static long readPts(byte[] data, int at) {
        return ((long) ((data[at] >> 1) & 0x07) << 30) | ((long) u8(data, at + 1) << 22)
                | ((long) (u8(data, at + 2) >> 1) << 15) | ((long) u8(data, at + 3) << 7) | (u8(data, at + 4) >> 1);
    }

    private static int u8(byte[] data, int at) {
        return data[at] & 0xFF;
    }

    private static int u16(byte[] data, int at) {
        return (u8(data, at) << 8) | u8(data, at + 1);
    }

    private static byte[] bytesOrNull(ByteArrayOutputStream stream) {
        return stream.size() == 0 ? null : stream.toByteArray();
    }

    private static Output error(String message) {
        return new Output(null, null, message);
    }
}
