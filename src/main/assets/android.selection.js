/* Text selection for ApcWebView, loaded as a javascript: URL (so no line comments).
   Positions come in CSS pixels of the view; reports go to the TextSelection interface. */
window.android = window.android || {};
window.android.selection = {
  x: 0,
  y: 0,
  /* The handles hang this far below the points they mark (SelectionHandleHandler). */
  handleOffset: 16,
  startTouch: function (x, y) {
    this.x = x;
    this.y = y;
  },
  longTouch: function () {
    var caret = document.caretRangeFromPoint(this.x, this.y);
    var sel = window.getSelection();
    if (caret) {
      sel.collapse(caret.startContainer, caret.startOffset);
      sel.modify('move', 'forward', 'word');
      sel.modify('extend', 'backward', 'word');
    }
    TextSelection.setContentWidth(document.documentElement.scrollWidth);
    this.report();
    /* The first report shows the handles, the next one the menu. */
    var self = this;
    setTimeout(function () { self.report(); }, 300);
  },
  setStartPos: function (x, y) {
    var sel = window.getSelection();
    var caret = document.caretRangeFromPoint(x, y - this.handleOffset + 1);
    if (!caret || !sel.rangeCount) return;
    var range = sel.getRangeAt(0);
    sel.setBaseAndExtent(caret.startContainer, caret.startOffset, range.endContainer, range.endOffset);
    this.report();
  },
  setEndPos: function (x, y) {
    var sel = window.getSelection();
    var caret = document.caretRangeFromPoint(x, y - this.handleOffset - 1);
    if (!caret || !sel.rangeCount) return;
    var range = sel.getRangeAt(0);
    sel.setBaseAndExtent(range.startContainer, range.startOffset, caret.startContainer, caret.startOffset);
    this.report();
  },
  clearSelection: function () {
    window.getSelection().removeAllRanges();
  },
  rect: function (left, top, right, bottom) {
    return JSON.stringify({left: Math.round(left), top: Math.round(top), right: Math.round(right), bottom: Math.round(bottom)});
  },
  report: function () {
    var sel = window.getSelection();
    var text = sel.toString();
    if (!sel.rangeCount || !text) {
      TextSelection.selectionEnded();
      return;
    }
    var r = sel.getRangeAt(0).getBoundingClientRect();
    var sx = window.scrollX, sy = window.scrollY;
    TextSelection.selectionChanged(text,
      this.rect(r.left + sx, r.top + sy, r.right + sx, r.bottom + sy),
      this.rect(r.left, r.top - 20, r.right, r.top));
  }
};
