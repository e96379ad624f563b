/*
 * Downloads one feed for each incoming intent and writes its items to the content provider through
 * an RssFeedSync batch. onHandleIntent reads the channel id and URL, broadcasts FEED_STARTING and
 * records the refresh time. It then fetches the URL with HTTP GET, unwraps gzip and streams the
 * body into a FeedParser whose element handlers come from FeedParserSet. The ordinary path sniffs
 * the first kilobyte to choose RDF, RSS or Atom handlers. The FLICKR_ACTIVITY path uses only RSS
 * handlers with redirects off. After the batch ends, stale items may be deleted, and
 * FEED_PROCESSED is broadcast once the static activeFeeds count is back to zero.
 */
package com.ixlerel.dev6305.app69190;

import android.app.IntentService;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.feed.parser.FeedParseException;
import com.feed.parser.FeedParser;
import com.feed.parser.handler.ElementHandler;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.lang.ref.WeakReference;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpParams;

public class RssService extends IntentService {
    private long channelId = -1;
    private String url = "";
    /**
     * The Handler is created in onCreate, which runs on the main thread, so toasts posted through
     * it run there and not on the worker thread that runs onHandleIntent. It is held weakly, so
     * showToast checks both the reference and its target for null.
     */
    private WeakReference<Handler> handler = null;
    private RssFeedSync feedWriter = null;
    private FeedParserSet itemParsers = null;
    /**
     * Incremented when a sync starts and decremented when it ends; FEED_PROCESSED is sent only
     * when it returns to zero.
     */
    private static int activeFeeds = 0;
    /**
     * Static so that onDestroy can reach the parser that onHandleIntent is running; it is reset to
     * null after each sync.
     */
    private static FeedParser<RssFeedSync> activeParser = null;

    public RssService() {
        super("RssService");
        itemParsers = new FeedParserSet();
    }

    final class ToastRunnable implements Runnable {
        String mText;

        public ToastRunnable(String text) {
            mText = text;
        }

        public final void run() {
            Toast.makeText(RssService.this,
                    mText, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Its skip keeps going until n bytes are skipped or the stream ends, instead of returning
     * after the first short skip of the wrapped stream.
     */
    static final class SkipInputStream extends FilterInputStream {
        public SkipInputStream(InputStream in) { super(in); }

        public final long skip(long n) throws IOException {
            long skipped = 0L;
            while (skipped < n) {
                long count = in.skip(n-skipped);
                // A zero from the wrapped skip does not tell end of stream apart from no progress,
                // so one byte is read: -1 ends the loop, and any other value counts as one skipped
                // byte. Example: n=10 and the wrapped skip returns 4, then 0; one read makes 5,
                // and the loop asks for the remaining 5.
                if (count==0L) {
                    if (read()<0)
                        break;
                    count = 1;
                }
                skipped += count;
            }
            return skipped; }
    }

    /**
     * Does nothing if onCreate has not run or the handler has been collected.
     */
    private void showToast(String text) {
        if(this.handler != null) {
            Handler handler = this.handler.get();
            if(handler != null)
                handler.post(new ToastRunnable(text));
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.handler = new WeakReference<Handler>(new Handler());
    }

    @Override
    public void onDestroy() {
        // Clears the running flag of a parse still in progress when the service is destroyed, then
        // drops the static reference.
        if(activeParser != null) {
            activeParser.running = false;
            activeParser = null;
        }

        super.onDestroy();
    }

	@Override
	protected void onHandleIntent(Intent intent) {
		Bundle extras = intent.getExtras();
		this.url = "";

		if (extras != null) {
			// A missing CHANNEL_ID reads as 0 and a missing URL as null.
			this.channelId = extras.getLong("CHANNEL_ID");
			this.url = extras.getString("URL");
			boolean isUsingGoogleCache = extras.getBoolean("MEDIA_SUPPORT");
			boolean isUsingFlickrAPI = extras.getBoolean("FLICKR_ACTIVITY",
					false);

			// Notify the app that we are starting to sync the channel
			Intent intentToFire = new Intent();
			intentToFire.setAction("com.ixlerel.dev6305.app69190.intent.action.FEED_STARTING");
			intentToFire.addCategory(Intent.CATEGORY_DEFAULT);
	        intentToFire.putExtra("URL", this.url);
	        intentToFire.putExtra("STARTING", true);
			this.sendBroadcast(intentToFire);
			RssService.activeFeeds++;

            // Captured before fetching. With REMOVE_ITEMS_NOT_IN_FEED, items of this channel whose
            // last_update is older than this value are deleted after a sync whose feed was read.
            String updateDate = DateFormatter.getCurrentDate();
            boolean fetched = false;
            String channelIdAsString = String.valueOf(this.channelId);
            // Stores this sync's start time in a private preferences file, keyed by the channel id
            // as a string. It is written before the fetch, so it is stored even when the fetch
            // fails.
            SharedPreferences preferences = this.getSharedPreferences(
                    "com.ixlerel.dev6305.app69190.RssRefreshDates", MODE_PRIVATE);
			if(preferences != null) {
                SharedPreferences.Editor editor = preferences.edit();
                if(editor != null) {
                    editor.putString(channelIdAsString, updateDate);
                    editor.commit();
                }
            }

			if (!isUsingFlickrAPI) {
				// Open a connection to the feed URL
		        this.feedWriter = new RssFeedSync(getContentResolver(), this.channelId,
                        isUsingGoogleCache, this.url != null &&
                                !this.url.equals("") && this.url.contains("www.pinterest.com"));
		        // Parsed items collect in this batch until endBatch below, which also runs after
		        // any caught failure.
		        this.feedWriter.beginBatch();
				System.setProperty("httpclient.useragent", "Mozilla/5.0 (com.ixlerel.dev6305.app69190)");

				HttpClient client = new DefaultHttpClient();
				HttpParams params = client.getParams();

				try {
					HttpGet method = new HttpGet(this.url);
					// 10-second read timeout; redirects are followed on this path, unlike the
					// Flickr path.
					params.setParameter(CoreConnectionPNames.SO_TIMEOUT, 10000);
					params.setParameter(CoreProtocolPNames.USER_AGENT, "Mozilla/5.0 (com.ixlerel.dev6305.app69190)");
					HttpClientParams.setRedirecting(params, true); 
					HttpResponse response = client.execute(method);

					// Get the data from the response
					InputStream httpStream = response.getEntity().getContent();
					// Check if the response is zipped
					Header contentEncoding = response.getFirstHeader("Content-Encoding");
					// Only a gzip Content-Encoding is unwrapped. If the gzip header cannot be
					// read, the raw stream is closed and the exception goes to the outer
					// IOException handler, which toasts its message.
					if (contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase("gzip"))
						try {
							httpStream = new GZIPInputStream(httpStream);
						} catch (IOException e) {
							httpStream.close();
							throw e;
						}

					// Create a pull parser for the feed
					PushbackInputStream pushBack = null;
					try {
						InputStream skipStream = new SkipInputStream(httpStream);
						// The pushback capacity of 1024 equals the sniff buffer size, so every
						// byte read below can be pushed back and the parser sees the body from its
						// first byte.
						pushBack = new PushbackInputStream(skipStream, 1024);
						try {
							byte[] buf = new byte[1024];
							int len = pushBack.read(buf);

							// Detection is a substring search over the whole 1024-byte buffer,
							// decoded with the platform charset; a root tag that falls past the
							// bytes actually read is not found.
							String inputStart = new String(buf);
							boolean isRdf = inputStart.contains("<rdf:RDF");
							boolean isAtom = inputStart.contains("<feed");
							boolean isRss2 = inputStart.contains("<rss");

							// When the read returned -1 or 0, nothing is pushed back.
							if (len > 0)
								pushBack.unread(buf, 0, len);

							// if no format was detected, try both RSS and Atom
							if (!isRdf && !isAtom && !isRss2) {
								isRss2 = true;
								isAtom = true;
							}

							ArrayList<ElementHandler> handlers = new ArrayList<ElementHandler>();
							// The checks add up: a first block containing both "<rss" and "<feed"
							// gets RSS and Atom handlers together.
							if (isRdf) {
								itemParsers.addElementHandlers(handlers, new FeedParserSet.RdfFormat(), isUsingGoogleCache, true);
								itemParsers.addElementHandlers(handlers, new FeedParserSet.RdfItemFormat(), isUsingGoogleCache, true);
							}
							if (isRss2) {
								itemParsers.addElementHandlers(handlers, new FeedParserSet.RssFormat(isUsingGoogleCache), isUsingGoogleCache, true);
							}
							if (isAtom) {
								itemParsers.addElementHandlers(handlers, new FeedParserSet.AtomFormat(), isUsingGoogleCache, true);
							}
							activeParser = new FeedParser<RssFeedSync>(
									handlers.toArray(new ElementHandler[handlers.size()])
							);
							activeParser.parse(pushBack, feedWriter);
							// fetched is set only when parse returns normally; any exception
							// leaves it false, and the stale-item deletion below is skipped.
							fetched = true;
						} catch (FeedParseException e) {
							this.showToast(this.getString(R.string.error_parsing_xml));
                        } catch (Exception e) {
                            this.showToast(this.getString(R.string.error_parsing_xml));
                        } finally {
                            if (pushBack != null) {
                                pushBack.close();
                                pushBack = null;
                            }
                        }
					} finally {
						httpStream.close();
					}
				} catch (UnknownHostException e) {
					this.showToast(this.getString(R.string.unable_to_resolve_host));
				} catch (IOException e) {
					this.showToast(e.getMessage());
				} catch (IllegalArgumentException e) {
					this.showToast(e.getMessage());
				} catch (IllegalStateException e) {
					this.showToast(this.getString(R.string.invalid_url_unable_to_process_data));
				}
			} else {
				// Open a connection to the feed URL
		        this.feedWriter = new RssFeedSync(getContentResolver(), this.channelId, true, false);
		        this.feedWriter.beginBatch();
				System.setProperty("httpclient.useragent", "com.ixlerel.dev6305.app69190");

				HttpClient client = new DefaultHttpClient();
				HttpParams params = client.getParams();

				try {
					HttpGet method = new HttpGet(this.url);
					params.setParameter(CoreConnectionPNames.SO_TIMEOUT, 10000);
					// Redirects are off here, and the body is parsed without sniffing, using only
					// RSS handlers with the last addElementHandlers argument false.
					HttpClientParams.setRedirecting(params, false);
					HttpResponse response = client.execute(method);
					InputStream httpStream = response.getEntity().getContent();
					Header contentEncoding = response.getFirstHeader("Content-Encoding");
					if (contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase("gzip")) {
						try {
							httpStream = new GZIPInputStream(httpStream);
						} catch (IOException e) {
							httpStream.close();
							throw e;
						}
					}

					// Create a pull parser for the feed
					PushbackInputStream pushBack = null;
					try {
						pushBack = new PushbackInputStream(httpStream, 1024);
						try {
							ArrayList<ElementHandler> handlers = new ArrayList<ElementHandler>();
							itemParsers.addElementHandlers(handlers, new FeedParserSet.RssFormat(true), true, false);
							activeParser = new FeedParser<RssFeedSync>(
									handlers.toArray(new ElementHandler[handlers.size()])
							);
							activeParser.parse(pushBack, feedWriter);
							fetched = true;
						} catch (FeedParseException e) {
							this.showToast(this.getString(R.string.error_parsing_xml));
                        } catch (Exception e) {
                            this.showToast(this.getString(R.string.error_parsing_xml));
                        } finally {
                            if (pushBack != null) {
                                pushBack.close();
                                pushBack = null;
                            }
                        }
					} finally {
						httpStream.close();
					}
				} catch (UnknownHostException e) {
					this.showToast(this.getString(R.string.unable_to_resolve_host));
				} catch (IOException e) {
					this.showToast(e.getMessage());
				} catch (IllegalArgumentException e) {
					this.showToast(e.getMessage());
				} catch (IllegalStateException e) {
					this.showToast(this.getString(R.string.invalid_url_unable_to_process_data));
				}
			}

			// Sync the collected items to database
	        this.feedWriter.endBatch();
			RssService.activeFeeds--;
			// Items are deleted only when the parse completed and REMOVE_ITEMS_NOT_IN_FEED is set;
			// a failed fetch removes nothing.
			if (fetched && extras.getBoolean("REMOVE_ITEMS_NOT_IN_FEED", false)) {
				ContentResolver resolver = getContentResolver();
				String where = "channel_id= ? AND last_update < ?";
				resolver.delete(RssContract.ItemsTable.CONTENT_URI, where, new String[] {
						String.valueOf(this.channelId), updateDate });
			}

			// The URL extra carries this intent's URL.
			if(RssService.activeFeeds == 0) {
				// Notify of finish
				intentToFire = new Intent();
				intentToFire.setAction("com.ixlerel.dev6305.app69190.intent.action.FEED_PROCESSED");
				intentToFire.addCategory(Intent.CATEGORY_DEFAULT);
				intentToFire.putExtra("URL", this.url);
				intentToFire.putExtra("STARTING", false);
				this.sendBroadcast(intentToFire);
			}

			// Cleared so that a later onDestroy does not touch a parser that has finished.
			if(activeParser != null)
				activeParser = null;
		}
	}
}
