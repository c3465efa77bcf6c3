/*
 * Holds one record of string-valued profile, content, pricing and app display settings, plus one
 * list of buying points, as a plain bean with a getter and setter per field. Every accessor reads
 * or writes its field directly with no checks, conversion or defaults, so a field that was never
 * set reads back as null. Numbers, times and yes/no flags are all kept as raw strings, and callers
 * parse and compare them themselves. Because the class is Serializable and no field is transient,
 * every field, including the list, goes with an instance when it is serialized.
 */
package com.obmetec.view.subscribe.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No constructor is declared, so an instance starts from the implicit no-argument constructor with
 * every field null and is filled through the setters; the serialized form depends on these field
 * names and types, so renaming or retyping a field changes how earlier serialized data maps back.
 */
public class OthersHome implements Serializable {
	/**
	 * Declared apart from the other identity fields, with its accessors far below between the sign
	 * and video accessors; it is separate from id, so the two can hold different values.
	 */
	private String	uid;

	//素材标题
	private String material_title;
	/**
	 * Free text; no set of allowed type values is enforced here.
	 */
	private String material_type;

	public String getMaterial_title() {
		return material_title;
	}

	public void setMaterial_title(String material_title) {
		this.material_title = material_title;
	}

	public String getMaterial_type() {
		return material_type;
	}

	public void setMaterial_type(String material_type) {
		this.material_type = material_type;
	}

		/**
		 * The three time fields below are kept as received strings, so checking whether a discount
		 * window has ended needs parsing by the caller; plain string order matches time order only
		 * when every value has the same fixed-width format, since as text "9" sorts after "10".
		 */
		private String	lanmu_bag_alias;//别名
	private String	discount_start_time;//优惠开始时间
	private String	discount_end_time;//优惠到期时间
	private String	study_expire_time;//学习到期时间

	public String getLanmu_bag_alias() {
		return lanmu_bag_alias;
	}
	public void setLanmu_bag_alias(String lanmu_bag_alias) {
		this.lanmu_bag_alias = lanmu_bag_alias;
	}

	public String getDiscount_start_time() {
		return discount_start_time;
	}
	public void setDiscount_start_time(String discount_start_time) {
		this.discount_start_time = discount_start_time;
	}

	public String getDiscount_end_time() {
		return discount_end_time;
	}
	public void setDiscount_end_time(String discount_end_time) {
		this.discount_end_time = discount_end_time;
	}

	public String getStudy_expire_time() {
		return study_expire_time;
	}
	public void setStudy_expire_time(String study_expire_time) {
		this.study_expire_time = study_expire_time;
	}

	/**
	 * A flag kept as a string rather than a boolean, so any test is a string comparison against
	 * whatever value the source uses, and null means it was never supplied.
	 */
	private String	is_have_discount;

	public String getIs_have_discount() {
		return is_have_discount;
	}

	public void setIs_have_discount(String is_have_discount) {
		this.is_have_discount = is_have_discount;
	}
	/**
	 * Read together with is_have_free_resource below; the setters do not keep the two consistent,
	 * so a type can be present while the flag says there is none.
	 */
	private String	free_resource_type;

	public String getFree_resource_type() {
		return free_resource_type;
	}
	public void setFree_resource_type(String free_resource_type) {
		this.free_resource_type = free_resource_type;
	}

	private String	is_have_free_resource;
	public String getIs_have_free_resource() {
		return is_have_free_resource;
	}
	public void setIs_have_free_resource(String is_have_free_resource) {
		this.is_have_free_resource = is_have_free_resource;
	}


	/**
	 * The price is a string, so any arithmetic needs parsing first; a null or non-numeric value
	 * would make that parsing fail, and nothing in this class guards against it.
	 */
	private String	discount_price;
	public String getDiscount_price() {
		return discount_price;
	}

	public void setDiscount_price(String discount_price) {
		this.discount_price = discount_price;
	}

	/**
	 * Its getter and setter sit further down, after the template accessors.
	 */
	private String shop_id;//店铺的id

	/**
	 * The setter stores the caller's list reference and the getter returns that same reference, so
	 * changes made through either side show up on the other; the field stays null until set, so
	 * check it before iterating.
	 */
	private List<String> buying_point;//购买要点 通用(app端)

	public List<String> getBuying_point() {
		return buying_point;
	}
	public void setBuying_point(List<String> buying_point) {
		this.buying_point = buying_point;
	}

	/**
	 * Like the other display switches below, these are string flags with no default; a null value
	 * means the option was never supplied.
	 */
	private String  have_comment; //是否允许评论   通用(app端)

	private String  is_show_play_num; //是否展示播放次数(课程)  通用(app端)

	private String  is_show_time;// 是否展示时间    通用(app端)

	private String  vip_free_viewing;// 是否展示"vip免费观看" 通用(app端)

	/**
	 * The three share fields are independent, and none is filled from the title, cover or any
	 * other field when it is missing.
	 */
	private String  share_title;//分享标题    通用(app端)

	private String  share_subheading;//分享副标题 通用(app端)

	private String  share_thumb;// 分享缩略图   通用(app端)

	public String getHave_comment() {
		return have_comment;
	}

	public void setHave_comment(String have_comment) {
		this.have_comment = have_comment;
	}

	public String getIs_show_play_num() {
		return is_show_play_num;
	}

	public void setIs_show_play_num(String is_show_play_num) {
		this.is_show_play_num = is_show_play_num;
	}

	public String getIs_show_time() {
		return is_show_time;
	}

	public void setIs_show_time(String is_show_time) {
		this.is_show_time = is_show_time;
	}

	public String getVip_free_viewing() {
		return vip_free_viewing;
	}

	public void setVip_free_viewing(String vip_free_viewing) {
		this.vip_free_viewing = vip_free_viewing;
	}

	public String getShare_title() {
		return share_title;
	}

	public void setShare_title(String share_title) {
		this.share_title = share_title;
	}

	public String getShare_subheading() {
		return share_subheading;
	}

	public void setShare_subheading(String share_subheading) {
		this.share_subheading = share_subheading;
	}

	public String getShare_thumb() {
		return share_thumb;
	}

	public void setShare_thumb(String share_thumb) {
		this.share_thumb = share_thumb;
	}

	private String have_share_article;//是否有分享文章图文  通用(app端)
	private String have_dynamic;//是否有动态 通用(app端)

	public String getHave_share_article() {
		return have_share_article;
	}

	public void setHave_share_article(String have_share_article) {
		this.have_share_article = have_share_article;
	}

	public String getHave_dynamic() {
		return have_dynamic;
	}

	public void setHave_dynamic(String have_dynamic) {
		this.have_dynamic = have_dynamic;
	}

	private String	background;//老师背景图 通用(app端)
	public String getBackground() {
		return background;
	}

	public void setBackground(String background) {
		this.background = background;
	}

	private String	have_share_data;//是否有分享下载文档  通用(app端)

	public String getHave_share_data() {
		return have_share_data;
	}

	public void setHave_share_data(String have_share_data) {
		this.have_share_data = have_share_data;
	}

	private String	have_activity;//是否有活动 通用(app端)

	public String getHave_activity() {
		return have_activity;
	}

	public void setHave_activity(String have_activity) {
		this.have_activity = have_activity;
	}

	/**
	 * A raw string; which value picks which layout is decided outside this class.
	 */
	private String	template;//首页模板  通用(app端)

	public String getTemplate() {
		return template;
	}

	public void setTemplate(String template) {
		this.template = template;
	}
	public String getShop_id() {
		return shop_id;
	}

	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}
	private String	have_chapter;//是否有章节 通用(app端)

	public String getHave_chapter() {
		return have_chapter;
	}

	public void setHave_chapter(String have_chapter) {
		this.have_chapter = have_chapter;
	}
	private String	homepage;//老师个人主页图片 通用(app端)


	public String getHomepage() {
		return homepage;
	}
	public void setHomepage(String homepage) {
		this.homepage = homepage;
	}

	/**
	 * The remaining profile and content fields are declared together here, and their accessors
	 * follow in the same order, except that getUid and setUid sit between the sign and video
	 * accessors.
	 */
	private String	avatar;
	private String	bad_num;
	private String	comment;
	private String	comment_num;
	/**
	 * count and pageCount are strings too, so using them as loop bounds or page limits needs
	 * parsing, and a null or empty value must be handled before converting.
	 */
	private String	count;
	private String	cover;
	private String	create_time;
	private String	easemob_name;
	private String	fans;
	private String	file;
	private String	follow;
	/**
	 * This exact spelling is also the accessor and serialized name, so changing it renames
	 * getForword_num and setForword_num and alters the serialized field.
	 */
	private String	forword_num;
	private String	good_num;
	private String	id;
	private String	in_topic;
	/**
	 * is_follow and follow are separate fields with no link between them, so setting one does not
	 * change the other.
	 */
	private String	is_follow;
	private String	is_up;
	private String	love;
	private String	mobile;
	private String	money_num;
	private String	name;
	private String	nickname;
	/**
	 * Unlike its snake_case neighbours this name is camelCase, and its accessors and serialized
	 * name follow that spelling.
	 */
	private String	pageCount;
	private String	play_num;
	private String	sex;
	private String	sign;
	private String	video;
	private String	video_id;
	private String	level;
	private String	diy_id;
	private String	diy_name;
	/**
	 * Each getter below returns the field exactly as stored, and each setter overwrites it with no
	 * validation; passing null clears the field.
	 */
	public String getAvatar() {
		return avatar;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public String getBad_num() {
		return bad_num;
	}
	public void setBad_num(String bad_num) {
		this.bad_num = bad_num;
	}
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	public String getComment_num() {
		return comment_num;
	}
	public void setComment_num(String comment_num) {
		this.comment_num = comment_num;
	}
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public String getCover() {
		return cover;
	}
	public void setCover(String cover) {
		this.cover = cover;
	}
	public String getCreate_time() {
		return create_time;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	public String getEasemob_name() {
		return easemob_name;
	}
	public void setEasemob_name(String easemob_name) {
		this.easemob_name = easemob_name;
	}
	public String getFans() {
		return fans;
	}
	public void setFans(String fans) {
		this.fans = fans;
	}
	public String getFile() {
		return file;
	}
	public void setFile(String file) {
		this.file = file;
	}
	public String getFollow() {
		return follow;
	}
	public void setFollow(String follow) {
		this.follow = follow;
	}
	public String getForword_num() {
		return forword_num;
	}
	public void setForword_num(String forword_num) {
		this.forword_num = forword_num;
	}
	public String getGood_num() {
		return good_num;
	}
	public void setGood_num(String good_num) {
		this.good_num = good_num;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getIn_topic() {
		return in_topic;
	}
	public void setIn_topic(String in_topic) {
		this.in_topic = in_topic;
	}
	public String getIs_follow() {
		return is_follow;
	}
	public void setIs_follow(String is_follow) {
		this.is_follow = is_follow;
	}
	public String getIs_up() {
		return is_up;
	}
	public void setIs_up(String is_up) {
		this.is_up = is_up;
	}
	public String getLove() {
		return love;
	}
	public void setLove(String love) {
		this.love = love;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getMoney_num() {
		return money_num;
	}
	public void setMoney_num(String money_num) {
		this.money_num = money_num;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getPageCount() {
		return pageCount;
	}
	public void setPageCount(String pageCount) {
		this.pageCount = pageCount;
	}
	public String getPlay_num() {
		return play_num;
	}
	public void setPlay_num(String play_num) {
		this.play_num = play_num;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getSign() {
		return sign;
	}
	public void setSign(String sign) {
		this.sign = sign;
	}
	/**
	 * Accessor pair for the uid field declared at the top of the class.
	 */
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getVideo() {
		return video;
	}
	public void setVideo(String video) {
		this.video = video;
	}
	public String getVideo_id() {
		return video_id;
	}
	public void setVideo_id(String video_id) {
		this.video_id = video_id;
	}
	public String getLevel() {
		return level;
	}
	public void setLevel(String level) {
		this.level = level;
	}
	public String getDiy_id() {
		return diy_id;
	}
	public void setDiy_id(String diy_id) {
		this.diy_id = diy_id;
	}
	/**
	 * Last accessor pair; diy_id and diy_name are set independently, so nothing keeps a name
	 * matched to its id.
	 */
	public String getDiy_name() {
		return diy_name;
	}
	public void setDiy_name(String diy_name) {
		this.diy_name = diy_name;
	}
}
