// The channel's figures and videos, shared by index.html and index1.html. Sample entries: put the
// channel's own video ids, titles and counts here.
var channel = {
	views: "125000",
	comments: "840",
	subscribers: "3200",
	videos: [
		{ id: "mantra00001", title: "Morning Mantra" },
		{ id: "mantra00002", title: "Evening Prayer" },
		{ id: "mantra00003", title: "Meditation Chant" }
	]
};

// Lists the videos in the page through show(video), and tells the app about each one and about
// the channel.
function listVideos(show) {
	var html = "";
	for (var i = 0; i < channel.videos.length; i++) {
		var video = channel.videos[i];
		html += '<p><a href="https://www.youtube.com/embed/' + video.id + '">' + show(video) + '</a></p>';
		AndroidFunction.startVideo(video.id, video.title);
	}
	document.getElementById("videos").innerHTML = html;
	AndroidFunction.statme(channel.views, channel.comments, channel.subscribers, "" + channel.videos.length);
}
