// A small STAND-IN for the app's backend (the com.valrovel.cn novel reader), written from the app's
// own calls (ApiUrls, the statistics paths and the files it downloads), for running and testing the app
// on this machine. It is not the real backend: every answer is computed from data.json (invented books)
// and from what the app sends; accounts, shelves, comments, logs and statistics are kept in memory (or
// in STATE_FILE).
// Start: node stubs/server/server.js [port]   (or env PORT; default 8090). Listens on 127.0.0.1 only.
// Only Node's built-in modules. GET /debug/state dumps the stored state.
'use strict';
const http = require('http');
const crypto = require('crypto');
const fs = require('fs');
const path = require('path');

const DIR = __dirname;
const PORT = parseInt(process.argv[2] || process.env.PORT || '8090', 10);
const DATA = JSON.parse(fs.readFileSync(path.join(DIR, 'data.json'), 'utf8'));
const STATE_FILE = process.env.STATE_FILE || ''; // optional: keep the state across restarts

// ---------------------------------------------------------------- helpers
class ApiError extends Error { constructor(code, message) { super(message); this.code = code; } }
const fail = (code, message) => { throw new ApiError(code, message); };
const now = () => Math.floor(Date.now() / 1000);
const envelope = (code, message, data) => ({ code, currentTime: now(), message, data });
const int = (v, d = 0) => { const n = parseInt(v, 10); return Number.isFinite(n) ? n : d; };
// Lists arrive as JSON arrays (of strings or ints) or as "1,2,3" in a query string.
const idList = v => (Array.isArray(v) ? v : v == null || v === '' ? [] : String(v).split(','))
  .map(x => parseInt(x, 10)).filter(Number.isFinite);
function paging(items, p, defSize = 10) {
  const pageNum = Math.max(1, int(p.pageNum, 1));
  const pageSize = Math.min(100, Math.max(1, int(p.pageSize, defSize)));
  return { pageNum, pageSize, totalSize: items.length, list: items.slice((pageNum - 1) * pageSize, pageNum * pageSize) };
}
const pad2 = n => String(n).padStart(2, '0');
const today = () => { const d = new Date(); return `${d.getFullYear()}-${pad2(d.getMonth() + 1)}-${pad2(d.getDate())}`; };
const randomHex = bytes => crypto.randomBytes(bytes).toString('hex');

// ---------------------------------------------------------------- books from data.json
const CATEGORY = new Map(DATA.categories.map(c => [c.id, c]));
const STATUS = new Map(DATA.statuses.map(s => [s.id, s]));
// Chapter ids are unique across books: articleId * 1000 + n (n = 1, 2, ...), so ascending id = reading order.
// A book with "serial" has its chapters made from a few lines: title n, three paragraphs in turn.
const chaptersOf = b => !b.serial ? b.chapters : Array.from({ length: b.serial.count }, (_, i) => ({
  title: `第${i + 1}章 ${b.serial.titles[i % b.serial.titles.length]}`,
  text: [0, 1, 2].map(k => b.serial.paragraphs[(i + k) % b.serial.paragraphs.length]).join('\n'),
}));
const BOOKS = DATA.books.map(b => ({
  ...b,
  chapters: chaptersOf(b).map((c, i) => ({ chapterId: b.articleId * 1000 + i + 1, title: c.title, text: c.text })),
  size: chaptersOf(b).reduce((n, c) => n + [...c.text.replace(/\n/g, '')].length, 0),
}));
const BOOK = new Map(BOOKS.map(b => [b.articleId, b]));
const CHAPTER = new Map();
for (const b of BOOKS) b.chapters.forEach((c, index) => CHAPTER.set(c.chapterId, { book: b, chapter: c, index }));
const BLOCK = new Map(DATA.blocks.map(b => [b.id, b]));
const bookOf = id => BOOK.get(int(id)) || fail(404, '书籍不存在');
const chapterOf = id => CHAPTER.get(int(id)) || fail(404, '章节不存在');
// Update time of chapter i: the last one lastUpdateDaysAgo days ago at 10:00 (or now, if earlier today),
// the earlier ones 2 days apart.
function chapterTime(b, i) {
  const d = new Date(); d.setHours(10, 0, 0, 0);
  return Math.min(Math.floor(d / 1000), now()) - 86400 * (b.lastUpdateDaysAgo + 2 * (b.chapters.length - 1 - i));
}

// ---------------------------------------------------------------- stored state
let state = {
  seq: 1, users: {}, tokens: {}, sms: {}, keys: {}, comments: [], likes: [], ratings: {}, live: {},
  submissions: [], views: [], installs: {}, stats: { events: {}, ads: {}, calls: 0 },
};
if (STATE_FILE && fs.existsSync(STATE_FILE)) state = JSON.parse(fs.readFileSync(STATE_FILE, 'utf8'));
else for (const s of DATA.comments) { // seed comments by invented readers (userId 0 = no account)
  const at = now() - 86400 * s.daysAgo;
  state.comments.push({ commentId: state.seq++, articleId: s.articleId, chapterId: s.articleId * 1000 + s.chapterNo,
    userId: 0, nickname: s.nickname, content: s.content, createdAt: at,
    replies: s.replies.map(r => ({ replyId: state.seq++, userId: 0, nickname: r.nickname, replyUser: s.nickname,
      content: r.content, createdAt: now() - 86400 * r.daysAgo })) });
}
const save = () => STATE_FILE && fs.writeFileSync(STATE_FILE, JSON.stringify(state));
// Per-caller store: "u<userId>" for a logged-in user; "v:<token>" for a visitor ("v:" when x-token is empty,
// as the app sends it when nobody is logged in).
const keyState = key => state.keys[key] ||
  (state.keys[key] = { shelf: [], records: {}, logs: [], hobby: null, device: null, refresh: {} });
function identify(req) {
  const token = String(req.headers['x-token'] || '');
  const t = token ? state.tokens[token] : null;
  if (t && t.userId && state.users[t.userId]) return { user: state.users[t.userId], key: 'u' + t.userId };
  return { user: null, key: t ? 'v:' + token : 'v:' };
}
const needUser = c => c.user || fail(401, 'Unauthorized');

// ---------------------------------------------------------------- counters, score, article views
const ORDER = { daily_popular_num: 'dailyPopularNum', daily_collect_num: 'dailyCollectNum',
  daily_comment_num: 'dailyCommentNum', daily_search_num: 'dailySearchNum', hot_num: 'hotNum' };
const KINDS = { Popular: 1, Collect: 5, Comment: 3, Search: 2 }; // kind -> weight in hotNum
function live(id) { // what happened here on top of the counters in data.json; "daily" restarts each day
  const l = state.live[id] || (state.live[id] = { day: today(), daily: {}, total: {} });
  if (l.day !== today()) { l.day = today(); l.daily = {}; }
  return l;
}
function bump(id, kind) { const l = live(id); l.daily[kind] = (l.daily[kind] || 0) + 1; l.total[kind] = (l.total[kind] || 0) + 1; }
function counters(b) {
  const l = live(b.articleId), o = { hotNum: b.counters.hotNum };
  for (const [k, w] of Object.entries(KINDS)) {
    o[`daily${k}Num`] = b.counters[`daily${k}Num`] + (l.daily[k] || 0);
    o[`total${k}Num`] = b.counters[`total${k}Num`] + (l.total[k] || 0);
    o.hotNum += w * (l.total[k] || 0);
  }
  o.hot_num = o.hotNum;
  return o;
}
function score(b) { // data.json's score/scoreCount averaged with the ratings received (0-10)
  const r = Object.values(state.ratings[b.articleId] || {});
  return ((b.score * b.scoreCount + r.reduce((a, x) => a + x, 0)) / (b.scoreCount + r.length)).toFixed(1);
}
function sortBooks(list, order) {
  const key = b => order === 'score' ? +score(b) : order === 'newest' ? chapterTime(b, b.chapters.length - 1)
    : counters(b)[ORDER[order] || 'hotNum'];
  return list.map(b => [b, key(b)]).sort((x, y) => y[1] - x[1] || x[0].articleId - y[0].articleId).map(x => x[0]);
}
function summary(b, c) {
  const last = b.chapters[b.chapters.length - 1];
  return { articleId: b.articleId, articleName: b.articleName, author: b.author, gender: b.gender,
    categoryId: b.categoryId, categoryName: (CATEGORY.get(b.categoryId) || {}).name || '',
    status: b.status, statusName: (STATUS.get(b.status) || {}).name || '',
    cover: `${c.base}/covers/${b.articleId}.png`, intro: b.intro, score: score(b), size: b.size,
    chapterCount: b.chapters.length, lastChapterId: last.chapterId, lastChapterName: last.title,
    lastChapterUpdateTime: chapterTime(b, b.chapters.length - 1), ...counters(b) };
}
const shelfIds = c => c.ks.shelf.map(s => s.articleId);
function detail(b, c) {
  const id = b.articleId;
  return { ...summary(b, c), inShelf: shelfIds(c).includes(id) ? 1 : 0,
    enableArticleAudio: b.enableArticleAudio, enableComment: b.enableComment, enableQuickReading: b.enableQuickReading,
    enableCopyright: b.enableCopyright, copyrightContent: b.copyrightContent, bgColor: b.bgColor,
    chapterUrl: `${c.base}/files/novel/${id}/index.json`, chapterContentUrl: `${c.base}/files/novel/${id}/chapters/`,
    articleShareUrl: `${c.base}/share/${id}`, articleShareType: 'thirdParty',
    articleShareLocal: { title: b.articleName, desc: `《${b.articleName}》${b.intro} ${c.base}/share/${id}`,
      cover: `${c.base}/covers/${id}.png` } };
}

// ---------------------------------------------------------------- blocks, channels, rankings
function candidates(def, c) {
  let list = BOOKS.filter(b => (!def.gender || b.gender === def.gender) && (!def.status || b.status === def.status));
  if (def.notInShelf) list = list.filter(b => !shelfIds(c).includes(b.articleId));
  if (def.similar && c.article) list = list.filter(b => b.gender === c.article.gender && b.articleId !== c.article.articleId);
  return sortBooks(list, def.order);
}
function block(def, c) {
  const all = candidates(def, c).map(b => summary(b, c));
  const out = { id: def.id, recomType: def.recomType, title: def.title, subTitle: def.subTitle || '', num: def.num,
    enableRefresh: def.enableRefresh || 0, weight: def.weight || 0, articleList: all.slice(0, def.num) };
  if (def.recomType === 'HP') out.pagingList = paging(all, { pageNum: 1, pageSize: def.num });
  return out;
}
function refreshBlock(def, c) { // "换一批": each call rotates to the caller's next batch of the block's books
  const all = candidates(def, c);
  if (!all.length) return [];
  const n = c.ks.refresh[def.id] = (c.ks.refresh[def.id] || 0) + 1;
  const off = (n * def.num) % all.length;
  return all.slice(off).concat(all.slice(0, off)).slice(0, def.num).map(b => summary(b, c));
}
const rankName = order => (DATA.rankings.find(r => r.order === order) || {}).name || order;
function ranking(order, gender, num, c) {
  const list = sortBooks(BOOKS.filter(b => !gender || b.gender === gender), order).slice(0, num).map(b => summary(b, c));
  return { name: rankName(order), order, gender: gender || '', list };
}
function channel(name, c) {
  const pg = DATA.pages[name], bn = pg.banner;
  const data = { bannerList: [], blockList: pg.blocks.map(id => block(BLOCK.get(id), c)),
    fixedList: (pg.fixed || []).map(f => ({ ...f, cover: `${c.base}/covers/${f.cover}`,
      linkUrl: f.linkType === 2 ? `${c.base}/${f.linkUrl}` : f.linkUrl })) }; // linkType 2: a page served here
  if (bn) data.bannerList.push({ type: bn.type, color: bn.color, cover: bn.cover ? `${c.base}/covers/${bn.cover}` : '',
    articleList: candidates(bn, c).slice(0, bn.num).map(b => summary(b, c)) });
  if (pg.rankings) data.rankingList = pg.rankings.orders.map(o => ranking(o, null, pg.rankings.num, c));
  return data;
}
const blockOf = id => BLOCK.get(int(id)) || fail(404, '版块不存在');
const genderOf = g => (g === 'male' || g === 'female' ? g : null);
function matchBooks(p) { // search and suggestion: keyword in the book name or the author (case-insensitive)
  const k = String(p.keyword || '').trim().toLowerCase();
  return k ? BOOKS.filter(b => b.articleName.toLowerCase().includes(k) || b.author.toLowerCase().includes(k)) : [];
}

// ---------------------------------------------------------------- comments and messages
function userView(userId, nickname) {
  const u = userId ? state.users[userId] : null;
  return { userId, nickname: u ? u.nickname : userId ? '已注销用户' : nickname, avatar: `${baseUrlNow}/covers/avatar.png` };
}
let baseUrlNow = `http://127.0.0.1:${PORT}`; // set per request from the Host header
const commentOf = id => state.comments.find(x => x.commentId === int(id)) || fail(404, '评论不存在');
function commentView(cm, c) {
  const likes = state.likes.filter(l => l.commentId === cm.commentId), ch = CHAPTER.get(cm.chapterId);
  return { commentId: cm.commentId, articleId: cm.articleId, articleName: ch ? ch.book.articleName : '',
    chapterId: cm.chapterId, chapterName: ch ? ch.chapter.title : '', content: cm.content, createdAt: cm.createdAt,
    likesNum: likes.length, replyNum: cm.replies.length, user: userView(cm.userId, cm.nickname),
    isLikes: c.user && likes.some(l => l.userId === c.user.userId) ? 1 : 0,
    replyList: cm.replies.map(r => ({ replyId: r.replyId, user: userView(r.userId, r.nickname), replyUser: r.replyUser,
      content: r.content, createdAt: r.createdAt })) };
}
function messages(u, type) { // replies to / likes on the user's comments, by others
  const mine = state.comments.filter(cm => cm.userId === u.userId), out = [];
  if (type !== 'likes') for (const cm of mine) for (const r of cm.replies) if (r.userId !== u.userId)
    out.push({ messageId: r.replyId, messageType: 'comment', commentId: cm.commentId, articleId: cm.articleId,
      chapterId: cm.chapterId, myContent: cm.content, content: r.content, user: userView(r.userId, r.nickname),
      createdAt: r.createdAt, isRead: r.replyId <= (u.readCommentId || 0) ? 1 : 0 });
  if (type !== 'comment') for (const l of state.likes) {
    const cm = mine.find(x => x.commentId === l.commentId);
    if (cm && l.userId !== u.userId) out.push({ messageId: l.likeId, messageType: 'likes', commentId: cm.commentId,
      articleId: cm.articleId, chapterId: cm.chapterId, content: cm.content, user: userView(l.userId),
      createdAt: l.createdAt, isRead: l.likeId <= (u.readLikesId || 0) ? 1 : 0 });
  }
  return out.sort((a, b) => b.messageId - a.messageId);
}
const systemMessages = () => DATA.systemMessages.map(m => ({ messageId: m.id, messageType: 'system', content: m.content,
  user: { userId: 0, nickname: '系统通知', avatar: `${baseUrlNow}/covers/avatar.png` }, createdAt: now() - 86400 * m.daysAgo, isRead: 1 }));
const msgType = t => (/^(comment|1)$/i.test(t) ? 'comment' : /^(likes?|2)$/i.test(t) ? 'likes' : null);

// ---------------------------------------------------------------- accounts
const hashPw = (pw, salt) => crypto.scryptSync(String(pw), salt, 32).toString('hex');
const findPhone = phone => Object.values(state.users).find(u => u.phone === phone);
function checkPhone(p) { const ph = String(p.phone || '').trim(); return /^\d{5,15}$/.test(ph) ? ph : fail(1, '请输入正确的手机号'); }
function newUser(phone, email, password) {
  const u = { userId: state.seq++, phone, email: email || '', nickname: '书友' + phone.slice(-4), createdAt: now(),
    salt: randomHex(8), hash: '', readCommentId: 0, readLikesId: 0 };
  if (password) u.hash = hashPw(password, u.salt);
  return (state.users[u.userId] = u);
}
function login(u) {
  const token = randomHex(16);
  state.tokens[token] = { userId: u.userId, createdAt: now() };
  return { token, userId: u.userId, nickname: u.nickname, avatar: `${baseUrlNow}/covers/avatar.png` };
}
function submit(c, type, fields) {
  state.submissions.push({ id: state.seq++, type, key: c.key, createdAt: now(), ...fields });
  return { id: state.seq - 1 };
}
const todaySeconds = ks => ks.logs.filter(l => l.day === today())
  .reduce((s, l) => s + l.chapterList.reduce((a, x) => a + x.readTime, 0), 0);

// ---------------------------------------------------------------- chapter files, audio
// Chapter cipher, the same scheme as the app's YueDuDecrypt.decrypt(content, key, iv) (the app passes key ""):
// AES-128-CBC with PKCS#7 padding; key = UTF-8 bytes of the key string, zero-padded / truncated to 16 bytes
// (key "" = 16 zero bytes); iv = a random 16-character ASCII string whose bytes are the IV, sent in "iv";
// content = standard Base64 (with padding) of the cipher text of the UTF-8 chapter text ("\n" between paragraphs).
const CHAPTER_KEY = '';
function encryptChapter(text, key = CHAPTER_KEY) {
  const k = Buffer.alloc(16); Buffer.from(key, 'utf8').copy(k, 0, 0, 16);
  const iv = randomHex(8);
  const cipher = crypto.createCipheriv('aes-128-cbc', k, Buffer.from(iv, 'utf8'));
  return { content: Buffer.concat([cipher.update(text, 'utf8'), cipher.final()]).toString('base64'), iv };
}
function wav(freq, seconds = 5, rate = 8000) { // 16-bit mono PCM sine with short fades
  const n = seconds * rate, buf = Buffer.alloc(44 + n * 2);
  buf.write('RIFF', 0); buf.writeUInt32LE(36 + n * 2, 4); buf.write('WAVEfmt ', 8); buf.writeUInt32LE(16, 16);
  buf.writeUInt16LE(1, 20); buf.writeUInt16LE(1, 22); buf.writeUInt32LE(rate, 24); buf.writeUInt32LE(rate * 2, 28);
  buf.writeUInt16LE(2, 32); buf.writeUInt16LE(16, 34); buf.write('data', 36); buf.writeUInt32LE(n * 2, 40);
  for (let i = 0; i < n; i++) {
    const fade = Math.min(1, i / 400, (n - i) / 400);
    buf.writeInt16LE(Math.round(8000 * fade * Math.sin(2 * Math.PI * freq * i / rate)), 44 + i * 2);
  }
  return buf;
}

// ---------------------------------------------------------------- API routes (path -> handler(c); GET or POST)
// c = { p: query + JSON body, base, user, key, ks }. A handler returns `data`; errors throw ApiError.
const A = '/api/v1';
const ROUTES = {
  // blocks / channels
  ...Object.fromEntries(['hotSearch', 'maleChannelDaily', 'maleChannel', 'maleChannelTop', 'femaleChannelDaily',
    'femaleChannel', 'femaleChannelTop', 'top', 'newcomer', 'selected', 'shelf']
    .map(name => [`${A}/block/${name}`, c => channel(name, c)])),
  [`${A}/block/pagingList`]: c => paging(candidates(blockOf(c.p.blockId), c).map(b => summary(b, c)), c.p),
  [`${A}/block/articleList`]: c => {
    if (c.p.articleId) c.article = bookOf(c.p.articleId);
    return refreshBlock(blockOf(c.p.blockId), c);
  },
  [`${A}/block/articleDetail`]: c => { c.article = bookOf(c.p.articleId); return channel('articleDetail', c); },
  // articles
  [`${A}/article/queryByCategory`]: c => {
    const g = genderOf(c.p.gender), cats = idList(c.p.categoryIdList), sts = idList(c.p.statusIdList);
    const list = BOOKS.filter(b => (!g || b.gender === g) && (!cats.length || cats.includes(b.categoryId)) &&
      (!sts.length || sts.includes(b.status)));
    return paging(sortBooks(list, 'hot_num').map(b => summary(b, c)), c.p);
  },
  [`${A}/article/queryById`]: c => { const b = bookOf(c.p.articleId); bump(b.articleId, 'Popular'); return detail(b, c); },
  [`${A}/article/search`]: c => {
    const found = matchBooks(c.p);
    if (int(c.p.pageNum, 1) === 1) found.forEach(b => bump(b.articleId, 'Search'));
    return paging(found.map(b => summary(b, c)), c.p, 20);
  },
  [`${A}/article/suggestion`]: c => paging(matchBooks(c.p).map(b => summary(b, c)), c.p, 20),
  [`${A}/article/queryRankingList`]: c => ({ rankingList: DATA.rankings
    .map(r => ranking(r.order, genderOf(c.p.gender), 3, c)).filter(r => r.list.length) }),
  [`${A}/article/queryRankingDetail`]: c => {
    if (!ORDER[c.p.order]) fail(400, '未知的榜单: ' + (c.p.order || ''));
    const g = genderOf(c.p.gender);
    return { name: rankName(c.p.order), order: c.p.order,
      ...paging(sortBooks(BOOKS.filter(b => !g || b.gender === g), c.p.order).map(b => summary(b, c)), c.p) };
  },
  [`${A}/article/score`]: c => {
    const b = bookOf(c.p.articleId), s = int(c.p.score, -1);
    if (s < 0 || s > 10) fail(1, '评分无效');
    (state.ratings[b.articleId] = state.ratings[b.articleId] || {})[c.key] = s;
    return { articleId: b.articleId, myScore: s, score: score(b) };
  },
  [`${A}/article/queryChapterAudioList`]: c => {
    const { book: b, chapter: ch, index } = chapterOf(c.p.chapterId);
    if (b.enableArticleAudio !== 1) fail(1, '本书暂不支持听书');
    return { list: [{ chapterId: ch.chapterId, chapterName: ch.title, articleId: b.articleId, duration: 5,
      audioUrl: `${c.base}/audio/${ch.chapterId}.wav`, index }] };
  },
  // reading records / logs
  [`${A}/readingRecord`]: c => paging(Object.values(c.ks.records).sort((a, b) => b.readAt - a.readAt).map(r => ({
    ...summary(BOOK.get(r.articleId), c), chapterId: r.chapterId, chapterName: CHAPTER.get(r.chapterId).chapter.title,
    readAt: r.readAt, readChapterNum: r.chapters.length, inShelf: shelfIds(c).includes(r.articleId) ? 1 : 0 })), c.p),
  [`${A}/readingRecord/addChapter`]: c => {
    const { book: b, chapter: ch } = chapterOf(c.p.chapterId);
    const r = c.ks.records[b.articleId] || (c.ks.records[b.articleId] = { articleId: b.articleId, chapters: [] });
    Object.assign(r, { chapterId: ch.chapterId, readAt: now() });
    if (!r.chapters.includes(ch.chapterId)) r.chapters.push(ch.chapterId);
    return { articleId: b.articleId, chapterId: ch.chapterId, readChapterNum: r.chapters.length };
  },
  [`${A}/readingRecord/removeArticle`]: c => {
    const ids = idList(c.p.articleIdList), before = Object.keys(c.ks.records).length;
    ids.forEach(id => delete c.ks.records[id]);
    return { removed: before - Object.keys(c.ks.records).length };
  },
  [`${A}/readingLog/report`]: c => {
    const b = bookOf(c.p.articleId);
    const chapterList = (Array.isArray(c.p.chapterList) ? c.p.chapterList : [])
      .map(x => ({ chapterId: int(x && x.chapterId), readTime: Math.max(0, Math.min(86400, int(x && x.readTime))) }))
      .filter(x => CHAPTER.has(x.chapterId));
    c.ks.logs.push({ day: today(), at: now(), articleId: b.articleId, progress: int(c.p.progress), chapterList });
    if (c.ks.logs.length > 2000) c.ks.logs.splice(0, c.ks.logs.length - 2000);
    return { dailyReadTime: todaySeconds(c.ks) };
  },
  [`${A}/readingLog/dailyReadTime`]: c => ({ dailyReadTime: todaySeconds(c.ks), day: today() }),
  // comments
  [`${A}/comment`]: c => {
    const b = bookOf(c.p.articleId);
    const list = state.comments.filter(cm => cm.articleId === b.articleId).sort((x, y) => y.createdAt - x.createdAt || y.commentId - x.commentId);
    return paging(list.map(cm => commentView(cm, c)), c.p);
  },
  [`${A}/comment/replyChapter`]: c => {
    const u = needUser(c), { book: b, chapter: ch } = chapterOf(c.p.chapterId), text = String(c.p.content || '').trim();
    if (!text) fail(1, '评论内容不能为空');
    if (b.enableComment !== 1) fail(1, '本书暂不支持评论');
    const cm = { commentId: state.seq++, articleId: b.articleId, chapterId: ch.chapterId, userId: u.userId,
      nickname: u.nickname, content: text.slice(0, 500), createdAt: now(), replies: [] };
    state.comments.push(cm); bump(b.articleId, 'Comment');
    return commentView(cm, c);
  },
  [`${A}/comment/replyComment`]: c => {
    const u = needUser(c), cm = commentOf(c.p.commentId), text = String(c.p.content || '').trim();
    if (!text) fail(1, '回复内容不能为空');
    cm.replies.push({ replyId: state.seq++, userId: u.userId, nickname: u.nickname,
      replyUser: userView(cm.userId, cm.nickname).nickname, content: text.slice(0, 500), createdAt: now() });
    bump(cm.articleId, 'Comment');
    return commentView(cm, c);
  },
  [`${A}/comment/likes`]: c => {
    const u = needUser(c), cm = commentOf(c.p.commentId);
    if (!state.likes.some(l => l.commentId === cm.commentId && l.userId === u.userId))
      state.likes.push({ likeId: state.seq++, commentId: cm.commentId, userId: u.userId, createdAt: now() });
    return commentView(cm, c);
  },
  [`${A}/comment/unlikes`]: c => {
    const u = needUser(c), cm = commentOf(c.p.commentId);
    state.likes = state.likes.filter(l => !(l.commentId === cm.commentId && l.userId === u.userId));
    return commentView(cm, c);
  },
  // shelf
  [`${A}/shelf`]: c => {
    const recs = c.ks.records, latest = Object.values(recs).sort((a, b) => b.readAt - a.readAt)[0];
    const items = c.ks.shelf.map(s => ({ s, at: Math.max(s.addedAt, (recs[s.articleId] || {}).readAt || 0) }))
      .sort((a, b) => b.at - a.at).map(({ s }) => { const b = BOOK.get(s.articleId), r = recs[s.articleId];
        return { ...summary(b, c), inShelf: 1, addedAt: s.addedAt, readChapterNum: r ? r.chapters.length : 0,
          lastRead: latest && latest.articleId === b.articleId ? 1 : 0, todayUpdated: b.lastUpdateDaysAgo === 0 ? 1 : 0 }; });
    c.extra = { debug: { uri: c.req.url, body: {}, queryParams: {}, // echo of the request, as the app's bean expects it
      headers: Object.fromEntries(Object.entries(c.req.headers).map(([k, v]) => [k, [].concat(v)])),
      userInfo: { accountType: c.user ? 'phone' : 'visitor', userId: c.user ? c.user.userId : 0 } } };
    return paging(items, c.p, 100);
  },
  [`${A}/shelf/add`]: c => {
    const b = bookOf(c.p.articleId);
    if (!shelfIds(c).includes(b.articleId)) { c.ks.shelf.push({ articleId: b.articleId, addedAt: now() }); bump(b.articleId, 'Collect'); }
    return { articleId: b.articleId, inShelf: 1, shelfCount: c.ks.shelf.length };
  },
  [`${A}/shelf/remove`]: c => {
    const ids = idList(c.p.articleIdList != null ? c.p.articleIdList : c.p.articleId), n = c.ks.shelf.length;
    c.ks.shelf = c.ks.shelf.filter(s => !ids.includes(s.articleId));
    return { removed: n - c.ks.shelf.length, shelfCount: c.ks.shelf.length };
  },
  [`${A}/shelf/merge`]: c => { // on login: the visitor's shelf and records ("v:") move into the user's
    needUser(c);
    const v = keyState('v:'), mine = shelfIds(c);
    const moved = v.shelf.filter(s => !mine.includes(s.articleId));
    c.ks.shelf.push(...moved);
    for (const [id, r] of Object.entries(v.records)) if (!c.ks.records[id] || c.ks.records[id].readAt < r.readAt) c.ks.records[id] = r;
    v.shelf = []; v.records = {};
    return { merged: moved.length, shelfCount: c.ks.shelf.length };
  },
  // messages
  [`${A}/message/queryList`]: c => { const u = needUser(c);
    return paging(c.p.messageType === 'system' ? systemMessages() : messages(u, msgType(c.p.messageType)), c.p, 100); },
  [`${A}/message/queryCommentList`]: c => paging(messages(needUser(c), 'comment'), c.p, 100),
  [`${A}/message/queryLikesList`]: c => paging(messages(needUser(c), 'likes'), c.p, 100),
  [`${A}/message/unread`]: c => {
    const all = messages(needUser(c), null).filter(m => !m.isRead);
    const commentNum = all.filter(m => m.messageType === 'comment').length;
    return { commentNum, likesNum: all.length - commentNum, total: all.length };
  },
  [`${A}/message/updateAllCommentRead`]: c => {
    const u = needUser(c); u.readCommentId = Math.max(u.readCommentId || 0, ...messages(u, 'comment').map(m => m.messageId));
    return { readCommentId: u.readCommentId };
  },
  [`${A}/message/updateAllLikesRead`]: c => {
    const u = needUser(c); u.readLikesId = Math.max(u.readLikesId || 0, ...messages(u, 'likes').map(m => m.messageId));
    return { readLikesId: u.readLikesId };
  },
  // user
  [`${A}/user/queryCommentList`]: c => { const u = needUser(c);
    return paging(state.comments.filter(cm => cm.userId === u.userId).sort((a, b) => b.commentId - a.commentId)
      .map(cm => commentView(cm, c)), c.p); },
  [`${A}/user/deleteComment`]: c => {
    const u = needUser(c), cm = commentOf(c.p.commentId);
    if (cm.userId !== u.userId) fail(403, '只能删除自己的评论');
    state.comments = state.comments.filter(x => x !== cm);
    state.likes = state.likes.filter(l => l.commentId !== cm.commentId);
    return { commentId: cm.commentId };
  },
  [`${A}/user/queryHobby`]: c => { const h = c.ks.hobby || { gender: '', categoryIdList: [] };
    return { ...h, categoryList: h.categoryIdList.filter(id => CATEGORY.has(id)).map(id => CATEGORY.get(id)) }; },
  [`${A}/user/updateHobby`]: c => {
    const g = genderOf(c.p.gender) || fail(1, 'gender 只能是 male 或 female');
    c.ks.hobby = { gender: g, categoryIdList: idList(c.p.categoryIdList).filter(id => CATEGORY.has(id)) };
    return c.ks.hobby;
  },
  [`${A}/user/report`]: c => {
    if (!c.p.chapterId && !c.p.articleId) fail(1, '缺少 chapterId 或 articleId');
    if (!String(c.p.reportTitle || '').trim()) fail(1, '请选择举报原因');
    return submit(c, 'report', { chapterId: int(c.p.chapterId) || null, articleId: int(c.p.articleId) || null, reportTitle: String(c.p.reportTitle) });
  },
  [`${A}/user/error`]: c => {
    chapterOf(c.p.chapterId);
    if (!String(c.p.errorTitle || '').trim()) fail(1, '请选择错误类型');
    return submit(c, 'error', { chapterId: int(c.p.chapterId), errorTitle: String(c.p.errorTitle),
      remark: String(c.p.remark || ''), contact: String(c.p.contact || '') });
  },
  [`${A}/user/lookingFor`]: c => { // keyword = author name, articleName = book name
    const author = String(c.p.keyword || '').trim(), name = String(c.p.articleName || '').trim();
    if (!author && !name) fail(1, '请填写书名或作者');
    const r = submit(c, 'lookingFor', { author, articleName: name });
    const found = BOOKS.filter(b => (name && b.articleName.includes(name)) || (author && b.author.includes(author)));
    return { ...r, found: found.map(b => summary(b, c)) };
  },
  [`${A}/user/center`]: c => { const u = needUser(c);
    return { userId: u.userId, nickname: u.nickname, avatar: `${c.base}/covers/avatar.png`, accountType: 'phone',
      phone: u.phone.replace(/^(\d{3})\d*(\d{4})$/, '$1****$2'), email: u.email, createdAt: u.createdAt,
      shelfCount: c.ks.shelf.length, readingRecordCount: Object.keys(c.ks.records).length,
      commentCount: state.comments.filter(cm => cm.userId === u.userId).length,
      unreadMessageNum: messages(u, null).filter(m => !m.isRead).length, dailyReadTime: todaySeconds(c.ks) }; },
  // account
  [`${A}/account/passwordRegister`]: c => {
    const phone = checkPhone(c.p), pw = String(c.p.password || ''), email = String(c.p.email || '').trim();
    if (pw.length < 6) fail(1, '密码至少 6 位');
    if (email && !/^[^@\s]+@[^@\s]+$/.test(email)) fail(1, '请输入正确的邮箱');
    if (findPhone(phone)) fail(1, '该手机号已注册');
    return { userId: newUser(phone, email, pw).userId };
  },
  [`${A}/account/passwordLogin`]: c => {
    const u = findPhone(String(c.p.phone || '').trim());
    if (!u || !u.hash || hashPw(c.p.password || '', u.salt) !== u.hash) fail(1, '手机号或密码错误');
    return login(u);
  },
  [`${A}/account/passwordReset`]: c => {
    const u = findPhone(checkPhone(c.p)), pw = String(c.p.password || '');
    if (!u || !u.email || u.email.toLowerCase() !== String(c.p.email || '').trim().toLowerCase()) fail(1, '手机号与邮箱不匹配');
    if (pw.length < 6) fail(1, '密码至少 6 位');
    u.hash = hashPw(pw, u.salt);
    return { userId: u.userId };
  },
  [`${A}/account/smsSend`]: c => {
    const phone = checkPhone(c.p), code = String(crypto.randomInt(100000, 1000000));
    state.sms[phone] = { code, expiresAt: now() + 300 };
    console.log(`[sms] verification code for ${phone}: ${code} (valid 5 minutes)`);
    return { expiresIn: 300 };
  },
  [`${A}/account/smsLogin`]: c => { // a phone without an account gets one
    const phone = checkPhone(c.p), s = state.sms[phone];
    if (!s || s.expiresAt < now() || s.code !== String(c.p.code || '').trim()) fail(1, '验证码错误或已过期');
    delete state.sms[phone];
    return login(findPhone(phone) || newUser(phone, '', ''));
  },
  [`${A}/account/operatorLogin`]: () => fail(501, '本地替身服务器不支持本机号码登录'),
  [`${A}/account/wechatLogin`]: () => fail(501, '本地替身服务器不支持微信登录'),
  [`${A}/account/deviceRegister`]: () => { const token = randomHex(16); state.tokens[token] = { visitor: true, createdAt: now() };
    return { token }; },
  [`${A}/account/unregister`]: c => {
    const u = needUser(c);
    for (const [t, v] of Object.entries(state.tokens)) if (v.userId === u.userId) delete state.tokens[t];
    delete state.users[u.userId]; delete state.keys[c.key];
    return { userId: u.userId };
  },
  [`${A}/account/updateDeviceToken`]: c => { c.ks.device = { ...c.p, updatedAt: now() }; return { saved: 1 }; },
  [`${A}/account/updateUserInfo`]: c => {
    const u = needUser(c), nick = String(c.p.nickname || '').trim();
    if (!nick || [...nick].length > 20) fail(1, '昵称需为 1-20 个字');
    u.nickname = nick;
    return { userId: u.userId, nickname: nick };
  },
  // settings / ads / misc
  [`${A}/promotion/config`]: c => { const pr = DATA.app.promotion; // cover and link served here
    return { ...pr, cover: pr.cover && `${c.base}/covers/${pr.cover}`, linkUrl: pr.linkUrl && `${c.base}/${pr.linkUrl}` }; },
  [`${A}/setting/queryConfig`]: c => ({
    fontList: DATA.fonts.map(f => ({ id: f.id, name: f.name, url: `${c.base}/fonts/${f.file}`,
      sizeStr: (fs.statSync(path.join(DIR, 'fonts', f.file)).size / 1048576).toFixed(2) + 'M' })),
    articleCategory: { male: DATA.categories.filter(x => x.gender === 'male'), female: DATA.categories.filter(x => x.gender === 'female') },
    articleStatus: DATA.statuses, tabList: DATA.tabs }),
  [`${A}/setting/queryVersion`]: () => DATA.app.version,
  [`${A}/setting/queryAboutUs`]: () => DATA.app.aboutUs,
  [`${A}/ad`]: c => {
    const area = String(c.p.area || '') || fail(400, '缺少 area');
    const { _comment, ...cfg } = DATA.ads.areas[area] || DATA.ads.default;
    return { ...cfg, alias: area };
  },
  [`${A}/views/report`]: c => {
    state.views.push({ key: c.key, createdAt: now(), views: int(c.p.views), entryPage: String(c.p.entryPage || ''),
      lastPage: String(c.p.lastPage || ''), lastPageExtra: c.p.lastPageExtra || {} });
    return { totalViews: state.views.filter(v => v.key === c.key).reduce((s, v) => s + v.views, 0) };
  },
  // statistics (ReporterEngine; appKey in the query string)
  [`${A}/stats/init`]: c => {
    checkAppKey(c);
    const device = String(c.p.device || '').trim() || fail(1, '缺少 device');
    const inst = state.installs[device] || (state.installs[device] = { installId: randomHex(12), device,
      channelCode: String(c.p.channelCode || ''), extra: c.p.extra || '', createdAt: now() });
    return { installId: inst.installId };
  },
  [`${A}/stats/events`]: c => countStats(c, 'events'),
  [`${A}/stats/ads`]: c => countStats(c, 'ads'),
};
function checkAppKey(c) { if (!DATA.statsAppKeys.includes(String(c.p.appKey || ''))) fail(403, 'unknown appKey'); }
function countStats(c, kind) {
  checkAppKey(c);
  const id = String(c.p.installId || '') || fail(1, '缺少 installId');
  if (!Object.values(state.installs).some(i => i.installId === id)) // e.g. handed out before a restart: adopt it
    state.installs['adopted:' + id] = { installId: id, adopted: true, createdAt: now() };
  const events = Array.isArray(c.p.events) ? c.p.events : [];
  for (const e of events) { const k = String(e && e.id); state.stats[kind][k] = (state.stats[kind][k] || 0) + 1; }
  state.stats.calls++;
  return { received: events.length, counts: state.stats[kind] };
}

// ---------------------------------------------------------------- files (not enveloped)
const esc = s => String(s).replace(/[&<>"]/g, ch => ({ '&': '&amp;', '<': '&lt;', '>': '&gt;', '"': '&quot;' })[ch]);
const FILES = [
  [/^\/files\/novel\/(\d+)\/index\.json$/, (c, m) => { // chapter index, in chapter order (ascending ids)
    const b = bookOf(m[1]);
    return { type: 'application/json; charset=utf-8',
      body: JSON.stringify({ chapters: Object.fromEntries(b.chapters.map(ch => [ch.chapterId, ch.title])) }) };
  }],
  [/^\/files\/novel\/(\d+)\/chapters\/(\d+)\.json$/, (c, m) => {
    const { book: b, chapter: ch } = chapterOf(m[2]);
    if (b.articleId !== int(m[1])) fail(404, '章节不存在');
    return { type: 'application/json; charset=utf-8', body: JSON.stringify(encryptChapter(ch.text)) };
  }],
  [/^\/audio\/(\d+)\.wav$/, (c, m) => ({ type: 'audio/wav', body: wav(330 + 40 * (chapterOf(m[1]).index % 6)) })],
  [/^\/covers\/([\w-]+\.png)$/, (c, m) => ({ type: 'image/png', body: readStatic('covers', m[1]) })],
  [/^\/fonts\/([\w-]+\.(ttf|otf))$/, (c, m) => ({ type: 'font/ttf', body: readStatic('fonts', m[1]) })],
  [/^\/share\/(\d+)$/, (c, m) => { const b = bookOf(m[1]);
    return { type: 'text/html; charset=utf-8', body: `<!doctype html><meta charset="utf-8"><title>${esc(b.articleName)}</title>` +
      `<img src="/covers/${b.articleId}.png"><h1>${esc(b.articleName)}</h1><p>${esc(b.author)}</p><p>${esc(b.intro)}</p>` }; }],
  [/^\/web\/(\w+)$/, (c, m) => { const pg = DATA.web[m[1]] || fail(404, 'Not Found');
    return { type: 'text/html; charset=utf-8', body: `<!doctype html><meta charset="utf-8"><title>${esc(pg.title)}</title>` +
      `<h1>${esc(pg.title)}</h1>` + pg.paragraphs.map(t => `<p>${esc(t)}</p>`).join('') }; }],
  [/^\/debug\/state$/, () => ({ type: 'application/json; charset=utf-8',
    body: JSON.stringify(envelope(0, 'success', state), (k, v) => (k === 'hash' || k === 'salt' ? undefined : v), 1) })],
];
function readStatic(dir, name) {
  const f = path.join(DIR, dir, path.basename(name));
  return fs.existsSync(f) ? fs.readFileSync(f) : fail(404, 'Not Found');
}

// ---------------------------------------------------------------- server
function baseUrl(req) { // every absolute URL handed out points back here
  const h = String(req.headers.host || '');
  return /^[\w.\-]+(:\d+)?$|^\[[\w:.]+\](:\d+)?$/.test(h) ? 'http://' + h : `http://127.0.0.1:${PORT}`;
}
const server = http.createServer((req, res) => {
  const t0 = Date.now(), chunks = [];
  req.on('data', d => chunks.push(d));
  req.on('end', () => {
    const u = new URL(req.url, 'http://localhost');
    const route = u.pathname.length > 1 ? u.pathname.replace(/\/+$/, '') : u.pathname;
    let status = 200, type = 'application/json; charset=utf-8', body, code = '-';
    const c = { req, base: baseUrl(req), ...identify(req) };
    baseUrlNow = c.base;
    try {
      const raw = Buffer.concat(chunks).toString('utf8').trim();
      let b = {};
      if (raw) { try { b = JSON.parse(raw); } catch (e) { b = Object.fromEntries(new URLSearchParams(raw)); } }
      c.p = { ...Object.fromEntries(u.searchParams), ...(b && typeof b === 'object' && !Array.isArray(b) ? b : {}) };
      c.ks = keyState(c.key);
      const fileRoute = FILES.find(([re]) => re.test(route));
      if (ROUTES[route]) {
        const data = ROUTES[route](c);
        body = JSON.stringify({ ...envelope(0, 'success', data), ...(c.extra || {}) }); code = 0;
      } else if (fileRoute) {
        ({ type, body } = fileRoute[1](c, route.match(fileRoute[0])));
      } else { status = 404; code = 404; body = JSON.stringify(envelope(404, 'Not Found: ' + route, null)); }
    } catch (e) {
      // API errors travel in the envelope (HTTP 200, as the app reads them); files get real HTTP errors.
      const api = e instanceof ApiError;
      if (!api) console.error(e);
      code = api ? e.code : 500; status = !api ? 500 : ROUTES[route] ? 200 : code === 404 ? 404 : 400;
      type = 'application/json; charset=utf-8';
      body = JSON.stringify(envelope(code, api ? e.message : 'Internal Server Error', null));
    }
    res.writeHead(status, { 'Content-Type': type, 'Content-Length': Buffer.byteLength(body) });
    res.end(req.method === 'HEAD' ? undefined : body);
    if (req.method !== 'GET' && req.method !== 'HEAD') save();
    console.log(`${new Date().toISOString()} ${req.method} ${req.url} ${c.user ? 'user=' + c.user.userId : 'visitor'}` +
      ` -> ${status} code=${code} ${Date.now() - t0}ms`);
  });
});
server.listen(PORT, '127.0.0.1', () => console.log(`stand-in backend (not the real server) on http://127.0.0.1:${PORT}/ ` +
  `- ${BOOKS.length} books, ${CHAPTER.size} chapters from data.json${STATE_FILE ? ', state file ' + STATE_FILE : ''}`));
