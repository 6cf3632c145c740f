/*
 * Plays decoded audio on its own player thread. render queues samples into a BufferedFrameQueue,
 * and each message 2222 makes handlePlay take one sample, rebuild the AudioBuffer track when the
 * format changes, and hand the sample to AudioProcessor, which applies the speed and passes its
 * output back through sinkAudio to write. write reports each timestamp, less the track's latency,
 * to the AVSynchronizer, which also calls play and pause through the listener callbacks. play,
 * pause and quit only set renderer_state and post a message, and handlePlay does the work. Volume
 * and rate requests wait in newVolume and newPlaybackRate until they are applied, and each new
 * track gets them again.
 */
package com.valsafen.mediacodec.playerext;

import mediaengine.internal.media.format.MediaFormat;
import mediaengine.internal.media.format.MediaFormatUtil;
import mediaengine.internal.media.platform.AudioVolumeDefaults;
import mediaengine.internal.media.platform.PlatformCompat;
import mediaengine.internal.media.queue.BufferedFrameQueue;
import mediaengine.internal.media.queue.FrameQueue;
import mediaengine.internal.media.queue.MediaSample;

import android.annotation.TargetApi;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.PlaybackParams;
import android.os.Build;

public class AudioRenderer extends PlayerThread implements PlayerConstants, AudioProcessor.SonicAudioSink, AVSynchronizer.SynchronizerAudioRendererListener
{
	private static final String TAG = "HESP_AudioRenderer";

	private static final long WAITING_FRAME_FACTOR = 2;
	private static final int DELAY_WAITING_FRAME = 3;
	private static final int ERROR_DEAD_OBJECT = AudioTrack.ERROR_DEAD_OBJECT;
	
	public interface RendererListener
	{		
		public void onRender();
	}

	/**
	 * Holds the renderer made by the latest createAudioRenderer call, replaced on each call.
	 */
	private static AudioRenderer audioSink = null;

	static AudioRenderer createAudioRenderer(AVSynchronizer synchronizer, FrameQueue frames, RendererListener listener)
	{
		audioSink = new AudioRenderer(synchronizer, frames, listener);
		return audioSink;
	}

	/**
	 * Gives 0 for counts outside 1 to 8, and for 8 channels below API 21; the platform refuses 0
	 * when createAudioTrack builds the track.
	 */
	public static int getAudioTrackChannelConfig(int channelCount)
	{
		switch (channelCount)
		{
			case 1:
				return AudioFormat.CHANNEL_OUT_MONO;
			case 2:
				return AudioFormat.CHANNEL_OUT_STEREO;
			case 3:
				return AudioFormat.CHANNEL_OUT_STEREO | AudioFormat.CHANNEL_OUT_FRONT_CENTER;
			case 4:
				return AudioFormat.CHANNEL_OUT_QUAD;
			case 5:
				return AudioFormat.CHANNEL_OUT_QUAD | AudioFormat.CHANNEL_OUT_FRONT_CENTER;
			case 6:
				return AudioFormat.CHANNEL_OUT_5POINT1;
			case 7:
				return AudioFormat.CHANNEL_OUT_5POINT1 | AudioFormat.CHANNEL_OUT_BACK_CENTER;
			case 8:
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
					return AudioFormat.CHANNEL_OUT_7POINT1_SURROUND;
				else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
					return AudioFormat.CHANNEL_OUT_7POINT1_SURROUND;
				return 0;
			default:
				return 0;
		}
	}

	/**
	 * Fade-in counter used by write, set back to 15 when setAudioTrackPause pauses a playing
	 * track.
	 */
	private int skipNumberOfAudioFrames = 15;
	private long frameDuration = 0;

	private MediaFormat format = null;
	private RendererListener listener;
	/**
	 * playbackRate and volume hold the applied values, and the new* fields hold requests;
	 * checkRate and checkVolume either commit a request or roll it back.
	 */
	private double playbackRate;
	private double newPlaybackRate;
	private double volume;
	private double newVolume;
	// The gain set on the track for volume, through checkVolume's log mapping.
	private double trackVolume;
	private AVSynchronizer synchronizer = null;
	private FrameQueue frames = null;
	/**
	 * Written by the synchronized play, pause and quit and by the thread itself, and read without
	 * a lock, hence volatile. Only state 1 pulls and writes samples, 5 asks handlePlay to pause,
	 * and after 4 play and pause do nothing.
	 */
	private volatile int renderer_state;
	private AudioBuffer audioTrack = null;
	private AudioProcessor audioProcessor = null;
	/**
	 * Held while the track is replaced or released, and by setRate and setVolume from other
	 * threads.
	 */
	private final Object rendererMutex;
	/**
	 * Track latency from the last write, subtracted from the timestamp given to the synchronizer.
	 */
	private long correction;

	private AudioRenderer(AVSynchronizer synchronizer, FrameQueue frames, RendererListener listener)
	{
		super(null, 9, TAG);
		AudioVolumeDefaults.initialize();
		this.listener = listener;
		this.playbackRate = 1.0;
		this.newPlaybackRate = 1.0;
		this.volume = AudioVolumeDefaults.maxVolume;
		this.newVolume = AudioVolumeDefaults.maxVolume;
		this.synchronizer = synchronizer;
		this.frames = frames;
		// State 2 means nothing is rendered until play is called.
		this.renderer_state = 2;
		this.audioTrack = null;
		this.rendererMutex = new Object();
		this.audioProcessor = new AudioProcessor(frames);
		this.audioProcessor.setAudioSink(this);
		this.correction = 0;
		this.start();

		synchronizer.setAudioRendererListener(this);
	}

	private boolean checkFormat(MediaSample sample)
	{
		MediaFormat newFormat = sample.getFormat();
		// Returns true at once when the format is unchanged and a track exists; otherwise the old
		// track is released and a new one is built. A false result makes handlePlay drop the
		// sample it already took from the queue.
		boolean hasNewFormat = !MediaFormatUtil.isSameFormat(newFormat, format);

		if (!hasNewFormat && audioTrack != null)
		{
			format = newFormat;
			return true;
		}

		format = newFormat;
		synchronized (rendererMutex)
		{
			if (audioTrack != null)
			{
				audioTrack.release();
			}
			createAudioTrack(format);
		}
		return audioTrack != null;
	}

	/**
	 * The speed is always set through checkRateSonic, which always reports success, so the request
	 * is always committed.
	 */
	private void checkRate()
	{
		if (newPlaybackRate == playbackRate)
		{
			return;
		}

		int result = checkRateSonic();

		if (result == AudioTrack.SUCCESS)
		{
			playbackRate = newPlaybackRate;
		}
		else
		{
			newPlaybackRate = playbackRate;
		}
	}

	@TargetApi(Build.VERSION_CODES.M)
	private int checkRateNew()
	{
		if (audioTrack != null)
		{
			PlaybackParams params = audioTrack.getPlaybackParams();
			params.setSpeed((float) newPlaybackRate);
			try
			{
				audioTrack.setPlaybackParams(params);
			} 
			catch (Exception e)
			{
				return checkRateOld();
			}
			return AudioTrack.SUCCESS;
		}
		else
		{
			return ERROR_DEAD_OBJECT;
		}
	}

	private int checkRateOld()
	{
		if (audioTrack != null)
		{
			// Scales the output sample rate, so 48000 Hz at rate 1.5 asks for 72000 Hz.
			return audioTrack.setPlaybackRate((int) (audioTrack.getSampleRate() * newPlaybackRate));
		}
		else
		{
			return ERROR_DEAD_OBJECT;
		}
	}

	private int checkRateSonic()
	{
		audioProcessor.setSpeed((float) newPlaybackRate);
		return AudioTrack.SUCCESS;
	}

	// Maps the linear volume to a logarithmic gain for the audio track
	private void checkVolume()
	{
		double newVol = newVolume * 100;
		double oldVol = volume * 100;
		
		// Compares whole percents, so 0.504 and 0.509 both give 50 and nothing changes.
		if ((int) newVol == (int) oldVol)
		{
			return;
		}

		if (audioTrack == null)
		{
			// Without a track the request stays pending; createAudioTrack calls checkVolume again
			// and applies it.
			return;
		}

		double logVol = 0;
		if (newVol <= 1.5)
		{
			logVol = 0;
			newVolume = 0;
		}
		else if ((100 - newVol) < 1.5)
		{
			logVol = 1;
			newVolume = 1;
		}
		else
		{
			// A 90 percent volume gives 1 - log(10)/log(100) = 0.5, and 50 percent gives about
			// 0.15. Below 1.5 and above 98.5 the value snaps to 0 and 1.
			logVol = (float) (Math.log(100 - newVol) / Math.log(100));
			logVol = 1 - logVol;
		}
		
		int result = setAudioTrackVolume(logVol);
		
		if (result == AudioTrack.SUCCESS)
		{
			volume = newVolume;
			trackVolume = logVol;
		}
		else
		{
			newVolume = volume;
		}
	}

	private void createAudioTrack(MediaFormat format)
	{
		// Resets the applied values so that the checkVolume and checkRate calls at the end apply
		// pending requests to the new track.
		playbackRate = 1.0;
		volume = AudioVolumeDefaults.maxVolume;
		trackVolume = AudioVolumeDefaults.maxVolume;

		// Falls back to 48000 Hz, two channels and 16-bit PCM; the format's pcm-encoding is read
		// only on API 24 and later.
		int sampleRate = format.containsKey("sample-rate") ? format.getInteger("sample-rate") : 48000;
		int channelCount = format.containsKey("channel-count") ? format.getInteger("channel-count") : 2;
		int channelConfig = getAudioTrackChannelConfig(channelCount);
		int encoding = AudioFormat.ENCODING_PCM_16BIT;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
		{
			encoding = format.containsKey("pcm-encoding") ? format.getInteger("pcm-encoding") : AudioFormat.ENCODING_PCM_16BIT;
		}
		
		// Sized for 100 ms of audio.
		int bufferSizeInBytes = getBufferSizeOnLatency(100000, sampleRate, channelConfig, channelCount, encoding);
		try
		{
			audioTrack = new AudioBuffer(AudioManager.STREAM_MUSIC, sampleRate, channelConfig, encoding, bufferSizeInBytes, AudioTrack.MODE_STREAM);
		}
		catch (IllegalArgumentException e)
		{
			// Parameters the platform refuses, e.g. channel config 0, fail like an uninitialized track.
			audioTrack = null;
		}
	
		int state = audioTrack != null ? audioTrack.getState() : AudioTrack.STATE_UNINITIALIZED;
		if (state != AudioTrack.STATE_INITIALIZED)
		{
			// The error is reported, and the failed track is released and dropped, so no sample is
			// written to it.
			synchronizer.dispatchError();
			if (audioTrack != null)
			{
				audioTrack.release();
				audioTrack = null;
			}
		}
		checkVolume();
		checkRate();
	}

	private int getBufferSizeOnLatency(int latencyInMicroseconds, int sampleRate, int channelConfig, int channelCount, int encoding)
	{
		int minimumBufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, encoding);
		if (latencyInMicroseconds == 0)
		{
			return minimumBufferSize;
		}
		
		int channelBytesPerFrame = channelCount * MediaFormatUtil.getBytesPerSample(encoding);
		// The long cast keeps the product in range, since 100000 * 48000 already passes int's
		// range. For stereo 16-bit at 48000 Hz, 4 bytes per frame gives 19200 bytes, and the next
		// line adds a whole frame to that, for 19204.
		int latencyInBytes = (int) ((long) latencyInMicroseconds * sampleRate * channelBytesPerFrame / 1000000L);
		int bufferSizeInBytes = latencyInBytes + (channelBytesPerFrame - (latencyInBytes % channelBytesPerFrame));
		if (bufferSizeInBytes > minimumBufferSize)
		{
			return bufferSizeInBytes;
		}
		else
		{
			return minimumBufferSize;
		}
	}

	private MediaSample getNextSample()
	{
		// frames must be a BufferedFrameQueue, or this cast throws.
		BufferedFrameQueue queue = (BufferedFrameQueue) frames;
		return queue.pollSample();
	}

	private void handlePlay()
	{
		// Check renderer state for play only
		if (renderer_state == 1)
		{
			// Returns before polling, so the queued sample waits for the next pass.
			if (!synchronizer.isReadyPlay() && synchronizer.isAudioWaiting())
			{
				synchronizer.noAudioSamples();
				return;
			}
			
			MediaSample sample = getNextSample();
			
			if (sample == null)
			{
				// No message is posted here, so the next pass needs render, play or
				// markEndOfStream.
				synchronizer.noAudioSamples();
				return;
			}
			
			if (sample.isEndOfStream())
			{
				// Runs before the end is dispatched, so the processor's last output goes out
				// through sinkAudio.
				audioProcessor.flush();
				
				synchronizer.dispatchAudioStreamEnd();
				return;
			}
					
			// Check and switch format
			if (!checkFormat(sample))
			{
				return;
			}
			
			// Audio processor will forward the processed audio to this renderer via sinkAudio()
			audioProcessor.processSample(sample);
			
			// Posting again after each sample keeps handlePlay draining the queue while samples
			// last.
			removeAndSendMessage(2222);
			
			if (listener != null)
			{
				listener.onRender();
			}
		}
		else if (renderer_state == 5)
		{
			setAudioTrackPause();
		}
	}

	private void setAudioTrackPause()
	{
		renderer_state = 2;
		if (audioTrack != null && audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING)
		{
			// Mutes before pausing, and the reset counter makes the next writes fade back in.
			setAudioTrackVolume(0);

			audioTrack.pause();
			
			skipNumberOfAudioFrames = 15;
		}
	}

	private int setAudioTrackVolume(double volume)
	{
		if (audioTrack != null)
		{
			// Uses setStereoVolume, with the same gain on both channels, where PlatformCompat
			// reports no setVolume.
			if (PlatformCompat.supportsSetVolume())
			{
				return audioTrack.setVolume((float) volume);
			}
			else
			{
				return audioTrack.setStereoVolume((float) volume, (float) volume);
			}
		}
		else
		{
			return AudioTrack.ERROR;
		}
	}

	private void write(MediaSample sample)
	{
		// Cleared first so that, with no track, the timestamp goes out unchanged.
		correction = 0;
		if (audioTrack != null)
		{
			if (audioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING)
			{
				audioTrack.play();
			}
			// Writes straight from the buffer's backing array, so samples must be array-backed.
			audioTrack.write(sample.getBuffer().array(), sample.getBuffer().arrayOffset(), sample.getBuffer().remaining());
			
			// Fades in over 16 writes after creation or a pause, from gain/16 up to the gain that
			// checkVolume's log mapping gave for volume.
			if (skipNumberOfAudioFrames >= 0)
			{
				double vol = trackVolume / (1 + skipNumberOfAudioFrames);
				setAudioTrackVolume(vol);
				skipNumberOfAudioFrames--;
			}

			correction = audioTrack.getAudioLatency(2);
		}
		
		if (!synchronizer.setAudioCurrent(sample.getTimestamp() - correction, correction))
		{
			// A refusal from the synchronizer makes the next handlePlay pass pause the track.
			renderer_state = 5;
		}
	}

	public void flush()
	{
		// Clears queued samples and the processor state; the track itself is left as it is.
		lock();

		BufferedFrameQueue queue = (BufferedFrameQueue) frames;
		queue.clear();

		audioProcessor.reset();
		
		unlock();
	}

	/**
	 * Returns the applied rate, not a pending request.
	 */
	public synchronized double getRate()
	{
		return playbackRate;
	}

	public synchronized double getVolume()
	{
		return volume;
	}

	@Override
	protected void handleMessages(int msg)
	{
		switch (msg)
		{
			case 2222:
				handlePlay();
				break;
		}
	}

	@Override
	protected void handleQuit()
	{
		// Under rendererMutex, so setRate and setVolume never act on a released track.
		synchronized (rendererMutex)
		{
			if (audioTrack != null)
			{
				audioTrack.release();
				audioTrack = null;
			}
		}
	}

	public void markEndOfStream()
	{
		BufferedFrameQueue queue = (BufferedFrameQueue) frames;
		queue.markEndOfStream();
		
		// Posts so that handlePlay reaches the end marker even if render is not called again.
		removeAndSendMessage(2222);
	}

	@Override
	public void onPause()
	{
		pause();
	}
	
	@Override
	public void onPlay()
	{
		play();
	}

	public synchronized void pause()
	{
		// Ignored after quit and when already paused.
		if (renderer_state == 4 
				|| renderer_state == 2)
		{
			return;
		}

		renderer_state = 5;

		removeAndSendMessage(2222);
	}

	public synchronized void play()
	{
		if (renderer_state == 4)
		{
			return;
		}

		renderer_state = 1;
		removeAndSendMessage(2222);
	}

	@Override
	public synchronized void quit()
	{
		// Set before the thread quits, so play and pause that come later do nothing.
		renderer_state = 4;

		super.quit();
	}

	public boolean render(MediaSample sample)
	{
		BufferedFrameQueue queue = (BufferedFrameQueue) frames;
		// The queue's enqueue returns 0 on success; outside state 1 the sample waits in the queue
		// until play.
		boolean success = queue.enqueue(sample) == 0;

		if (this.renderer_state == 1)
		{
			removeAndSendMessage(2222);
		}

		return success;
	}

	public void setRate(double playbackRate)
	{		
		synchronized (rendererMutex)
		{
			newPlaybackRate = playbackRate;			
			// Applied right away through the processor, with or without a track.
			checkRate();
		}
	}

	public void setVolume(double volume)
	{
		synchronized (rendererMutex)
		{
			// Clamps to the range 0 to maxVolume.
			if (volume > AudioVolumeDefaults.maxVolume)
			{
				volume = AudioVolumeDefaults.maxVolume;
			}

			if (volume < 0)
			{
				volume = 0;
			}

			newVolume = volume;
			checkVolume();
		}
	}

	@Override
	public boolean sinkAudio(MediaSample sample)
	{
		// Refuses processor output unless playing, so nothing is written during a pause or after
		// quit.
		if (renderer_state != 1)
			return false;
			
		write(sample);
		return true;
	}
}
