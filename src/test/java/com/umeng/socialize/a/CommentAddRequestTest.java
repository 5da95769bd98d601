/*
 * Builds CommentAddRequest objects on an entity keyed e1 and checks the expected path and
 * parameter map: the JSON text stored under b_2.JSON_KEY and the media under b_2.MEDIA_KEY.
 * entity() and body() are package-level helpers, so LikeUpdateRequestTest shares them.
 */
package com.umeng.socialize.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.umeng.socialize.a.a.b_2;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SNSPair;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.UMComment;
import com.umeng.socialize.media.UMediaObject;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommentAddRequestTest {

	static SocializeEntity entity() {
		SocializeEntity entity = new SocializeEntity();
		entity.mEntityKey = "e1";
		return entity;
	}

	static JSONObject body(Map params) throws Exception {
		// Parses the JSON text the request put under JSON_KEY, so each test can compare the body
		// as JSON.
		return new JSONObject((String) params.get(b_2.JSON_KEY));
	}

	private static CommentAddRequest request(UMComment comment, SNSPair... pairs) {
		return new CommentAddRequest(RuntimeEnvironment.getApplication(), entity(), comment, pairs);
	}

	@Test
	public void pathAndBodyCarryTheComment() throws Exception {
		UMComment comment = new UMComment();
		comment.mText = "好文";
		comment.mLocation = "39.9,116.4";
		comment.mSignature = "sig";
		// An empty anonymous media object, used only to check that the very same instance reaches
		// the map.
		comment.mMedia = new UMediaObject() {
		};
		SNSPair pair = new SNSPair();
		pair.mPaltform = SHARE_MEDIA.SINA;
		pair.mUsid = "u1";
		CommentAddRequest request = request(comment, pair);
		assertEquals("/comment/add/yinsiliulanqi/e1/", request.a());

		Map common = new HashMap();
		// A common parameter, expected to be merged into the body next to the comment's fields.
		common.put("uid", "7");
		Map params = request.a(common);
		// The whole text is compared, so the key order is fixed too. sns holds nested JSON as a
		// string, hence the escaped quotes.
		assertEquals("{\"content\":\"好文\",\"location\":\"39.9,116.4\",\"signature\":\"sig\","
				+ "\"sns\":\"{\\\"SINA\\\":\\\"u1\\\"}\",\"uid\":\"7\"}", body(params).toString());
		assertSame(comment.mMedia, params.get(b_2.MEDIA_KEY));
	}

	@Test
	public void optionalFieldsAndNullPairsAreLeftOut() throws Exception {
		UMComment comment = new UMComment();
		comment.mText = "t";
		// An empty signature and no location are both expected to be left out of the body.
		comment.mSignature = "";
		// A null pair is expected to be skipped, not to fail.
		Map params = request(comment, (SNSPair) null).a(new HashMap());
		assertEquals("{\"content\":\"t\"}", body(params).toString());
		// With no media, nothing is stored under MEDIA_KEY.
		assertNull(params.get(b_2.MEDIA_KEY));

		SNSPair pair = new SNSPair();
		pair.mPaltform = SHARE_MEDIA.QZONE;
		pair.mUsid = "u2";
		// With a null pair ahead of the QZONE pair, only the QZONE entry is expected in the sns
		// text.
		assertEquals("{\"QZONE\":\"u2\"}", body(request(comment, null, pair).a(new HashMap())).get("sns"));
	}
}
