/*
 * Runs without the Robolectric runner and parses JSON into CommentListResponse and MapResponse.
 * After a() is called, it checks the comments list and dataMap the test expects.
 */
package com.umeng.socialize.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.umeng.socialize.bean.UMComment;

import org.json.JSONObject;
import org.junit.Test;

public class ResponseParseTest {

	@Test
	public void commentListBuildsCommentsAndSkipsOnesWithoutText() throws Exception {
		// Three entries: the second has no content, and the third has content only.
		CommentListResponse response = new CommentListResponse(new JSONObject("{\"cms\":["
				+ "{\"content\":\"a\",\"location\":\"1,2\",\"signature\":\"s\"},{\"location\":\"3,4\"},"
				+ "{\"content\":\"b\"}]}"));
		response.a();
		// The entry without content is dropped, leaving 2 comments in their original order.
		assertEquals(2, response.comments.size());
		UMComment first = (UMComment) response.comments.get(0);
		// Text, location and signature are joined with spaces so that a single assertion checks
		// all three.
		assertEquals("a 1,2 s", first.mText + " " + first.mLocation + " " + first.mSignature);
		UMComment second = (UMComment) response.comments.get(1);
		assertEquals("b", second.mText);
		// A missing location is expected to stay null, not to become an empty string.
		assertNull(second.mLocation);
	}

	@Test
	public void mapResponseCopiesEveryKey() throws Exception {
		MapResponse response = new MapResponse(new JSONObject("{\"st\":200,\"msg\":\"ok\"}"));
		response.a();
		// Both keys are copied, and no others.
		assertEquals(2, response.dataMap.size());
		// The number stays an Integer 200 and is not turned into text.
		assertEquals(200, response.dataMap.get("st"));
		assertEquals("ok", response.dataMap.get("msg"));
	}
}
