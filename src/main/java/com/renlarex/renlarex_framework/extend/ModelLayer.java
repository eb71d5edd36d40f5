/*
 * Draws a model's outfit as sprites on a layer, with every sprite of one clothing category sharing
 * a tag so the category can be found and cleared as a group. The constructor maps each entry of
 * Global.dressTypes to a tag, and getSprites builds tagged, positioned sprites from the textures
 * of a DressItemInfoWrapper. onDress replaces a category and runs each Global conflict over the
 * new sprites; onDressNoConFlict skips the conflicts. Default outfits come from
 * model.getDefaultDress(), which maps a category to item ids, and are resolved through
 * Global.dressInfo for the model's name and that category.
 */
package com.renlarex.renlarex_framework.extend;

import android.util.Log;
import android.view.MotionEvent;

import com.renlarex.renlarex_framework.Global;
import com.renlarex.renlarex_framework.bean.DressItemInfoWrapper;
import com.renlarex.renlarex_framework.bean.DressTextureInfoWrapper;
import com.renlarex.renlarex_framework.bean.ModelBean;
import com.renlarex.renlarex_framework.conflict.Conflict;
import com.renlarex.renlarex_framework.other.App;
import com.renlarex.renlarex_framework.utils.TexUtils;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.opengl.TextureManager;
import com.wiyun.engine.types.WYPoint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ModelLayer extends Layer {
	protected ModelBean model;
	/**
	 * Category name to child tag; getChildren(tag) therefore returns every sprite currently worn
	 * for that category.
	 */
	protected Map<String, Integer> dressTag;
	/**
	 * Shift added to every non-background sprite's position; setOffsetPoint keeps it non-null.
	 */
	protected WYPoint offsetPoint = WYPoint.make(0, 0);

	public ModelLayer(ModelBean model) {
		this.model = model;
		setContentSize(Global.RES_WIDTH, Global.RES_HEIGHT);
		setPosition(App.blackWidth / 2, 0);

		dressTag = new HashMap<String, Integer>();
		int index = 0;
		for (String category : Global.dressTypes) {
			// Tags follow the order of Global.dressTypes starting at 10, so types [a, b, c] get
			// tags 10, 11 and 12.
			dressTag.put(category, index + 10);
			index++;
		}
	}

	public void registerConflicts() {
		for (Conflict conflict : Global.conflicts) {
			conflict.registerScene(this);
		}
	}

	/**
	 * With bAll true or keys null, every non-empty category in the model's defaults is reset;
	 * otherwise only those that also appear in keys. A key with no default entry is ignored.
	 */
	public void initModel(boolean bAll, String[] keys) {
		Set<Map.Entry<String, int[]>> defaultDressInfos = model.getDefaultDress()
				.entrySet();
		for (Iterator<Map.Entry<String, int[]>> iterator = defaultDressInfos
				.iterator(); iterator.hasNext();) {
			Map.Entry<String, int[]> defaultDressInfo = iterator.next();
			String category = defaultDressInfo.getKey();

			if (category != null && !category.equals("")) {
				if (bAll || keys == null) {
					setDefaultByCategory(category);
				} else {
					int length = keys.length;
					for (int i = 0; i < length; i++) {
						if (category.equals(keys[i])) {
							setDefaultByCategory(category);
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * Clears the category's current sprites and releases their textures, builds the new sprites,
	 * lets every conflict adjust them, and only then adds them to the layer.
	 */
	public void onDress(DressItemInfoWrapper itemInfo) {
		if (itemInfo != null) {
			if (itemInfo.category != null) {
				Integer tag = dressTag.get(itemInfo.category);

				Node[] removeNodes = null;
				if (tag != null) {
					removeNodes = getChildren(tag.intValue());
				}
				if (tag != null && removeNodes != null) {
					int length = removeNodes.length;
					for (int i = 0; i < length; i++) {
						Node n = removeNodes[i];
						// The child is rewrapped as a Sprite from its native pointer so that its
						// texture can be removed from TextureManager before the node itself goes.
						Sprite s = Sprite.from_3(n.getPointer());
						TextureManager.getInstance().removeTexture(
								s.getTexture(), true);
						removeChild(n, true);
					}
				}
			}

			List<Sprite> sprites = getSprites(model.getName(), itemInfo);

			// Each conflict is wrapped on its own, so an exception from one still lets the later
			// conflicts run and the sprites get added.
			for (Conflict confilict : Global.conflicts) {
				try {// 防止有些衣服没有写进冲突
					confilict.doConflict(itemInfo, sprites);
				} catch (Exception e) {
				}
			}
			for (Sprite s : sprites) {
				addChild(s);
			}
		}
	}

	/**
	 * Same removal as the first half of onDress, with no replacement added.
	 */
	public void offDress(DressItemInfoWrapper itemInfo) {

		if (itemInfo != null) {
			if (itemInfo.category != null) {
				Integer tag = dressTag.get(itemInfo.category);
				Node[] removeNodes = tag == null ? null : getChildren(tag.intValue());

				if (tag != null && removeNodes != null) {
					for (Node n : removeNodes) {
						Sprite s = Sprite.from_3(n.getPointer());
						TextureManager.getInstance().removeTexture(
								s.getTexture(), true);
						removeChild(n, true);
					}
				}
			}

		}
	}

	/**
	 * Removes by category name instead of by item; a name not in dressTag does nothing.
	 */
	public void offDress(String category) {

		if (category != null) {
			Integer tag = dressTag.get(category);
			Node[] removeNodes = tag == null ? null : getChildren(tag.intValue());

			if (tag != null && removeNodes != null) {
				for (Node n : removeNodes) {
					Sprite s = Sprite.from_3(n.getPointer());
					TextureManager.getInstance().removeTexture(s.getTexture(),
							true);
					removeChild(n, true);
				}
			}
		}
	}

	/**
	 * 获得默认的衣服信息
	 */
	public DressItemInfoWrapper getDefaultDressInfo(String category) {
		// Only the first default id is used here, while setDefaultByCategory applies all of them.
		int[] values = model.getDefaultDress().get(category);
		if (values != null && values.length >= 1) {
			List<DressItemInfoWrapper> dressItems = Global.dressInfo.get(
					model.getName()).get(category);
			for (DressItemInfoWrapper itemInfo : dressItems) {
				if (itemInfo.id == values[0]) {
					return itemInfo;
				}
			}
		}
		return null;
	}

	/**
	 * 换装不考虑冲突，有原先的衣服放到新的衣服上为止
	 */
	public void onDressNoConFlict(DressItemInfoWrapper itemInfo) {
		if (itemInfo != null) {
			if (itemInfo.category != null) {
				Integer tag = dressTag.get(itemInfo.category);

				if (tag != null) {
					// Removes by tag without releasing textures, unlike onDress and offDress.
					removeChild(tag.intValue(), true);
				}
			}

			List<Sprite> sprites = getSprites(model.getName(), itemInfo);

			for (Sprite s : sprites) {
				addChild(s);
			}
		}
	}

	/**
	 * Clears the category, then dresses each default id in order, without conflicts.
	 */
	public void setDefaultByCategory(String category) {

		int[] values = model.getDefaultDress().get(category);
		Integer tag = dressTag.get(category);
		Node[] removeNodes = tag == null ? null : getChildren(tag.intValue());

		if (tag != null && removeNodes != null) {
			for (Node node : removeNodes) {
				removeChild(node, true);
			}
		}

		// A category with no defaults, or an empty id array, is left with nothing on.
		if (values == null || values.length <= 0) {
			return;
		}

		// For ids [3, 7]: item 3 is added; before item 7, item 3's nodes are removed and kept,
		// then put back after, so both end up shown.
		for (int i = 0; i < values.length; i++) {
			// An unknown id gives null, and onDressNoConFlict then adds nothing.
			DressItemInfoWrapper itemInfo = findDressInfo(category, values[i]);
			// onDressNoConFlict takes a node of the category off, so the earlier defaults' nodes
			// are held aside meanwhile and then put back.
			Node[] earlierNodes = tag == null ? null : getChildren(tag.intValue());
			removeChildFromLayer(earlierNodes, false);
			onDressNoConFlict(itemInfo);
			if (earlierNodes != null) {
				for (Node node : earlierNodes) {
					addChild(node);
				}
			}
		}
	}

	/**
	 * Linear search by id in the model's item list for the category; null if no item matches.
	 */
	protected DressItemInfoWrapper findDressInfo(String category, int infoId) {
		List<DressItemInfoWrapper> dressItemInfos = Global.dressInfo
				.get(model.getName()).get(category);
		for (DressItemInfoWrapper itemInfo : dressItemInfos) {
			if (itemInfo.id == infoId) {
				return itemInfo;
			}
		}
		return null;
	}

	@Override
	public boolean onDoubleTap(MotionEvent event) {
		// Returning true consumes double taps on this layer.
		return true;
	}

	/**
	 * For category "hat" this returns "image/hat/"; the texture name and extension are appended by
	 * getSprites.
	 */
	public String getDressPath(String category) {
		StringBuilder path = new StringBuilder();
		path.append("image/");
		path.append(category).append("/");
		return path.toString();
	}

	protected List<Sprite> getSprites(String model, DressItemInfoWrapper item) {
		List<Sprite> sprites = new ArrayList<Sprite>();

		// One sprite per texture of the item, all sharing the item's category tag.
		for (DressTextureInfoWrapper t : item.textures) {

			Log.d("getDressPath", getDressPath(item.category) + "/" + t.name);
			Sprite sp = null;
			Texture2D texture = null;
			// Only "bg" and "bg2" load JPG files; every other category loads PNG, e.g.
			// "image/hat/" + name + ".png".
			if (item.category.equals("bg")
					|| item.category.equals("bg2")) {
				texture = TexUtils.createTexFromJPG(getDressPath(item.category)
						+ t.name + ".jpg");
			} else {
				texture = TexUtils.createTexFromPNG(getDressPath(item.category)
						+ t.name + ".png");
			}

			// Any nonzero hue, saturation or brightness applies the HSB filter; otherwise the
			// colour filter is cleared and reapplied, so the texture is drawn unfiltered.
			if (item.hue != 0 || item.saturation != 0 || item.brightness != 0) {
				TexUtils.applyHSB(texture, item.hue, item.saturation,
						item.brightness);
			} else {
				texture.setColorFilter(null);
				texture.applyFilter();
			}

			sp = Sprite.make(texture);

			// Any category starting with "bg" is scaled and centred. Others are anchored top-left,
			// with y measured down from the top: position [100, 200] on a layer of height 800 with
			// zero offset lands at (100, 600).
			if (item.category.startsWith("bg")) {
				setBgDressPosition(sp);
			} else {
				sp.setAnchor(0, 1);
				sp.setPosition(t.position[0] + offsetPoint.x,
						getHeight() - t.position[1] + offsetPoint.y);
			}
			// Each texture's order sets its z order, so the layering among sprites comes from the
			// texture data.
			sp.setZOrder(t.order);
			// Sprites are tagged only when their category has a tag; untagged sprites are not
			// found by the removal methods.
			if (item.category != null && dressTag.get(item.category) != null) {
				Log.d(item.category + "---tag",
						String.valueOf(dressTag.get(item.category)));
				sp.setTag(dressTag.get(item.category));
			}
			sprites.add(sp);
		}

		return sprites;
	}

	/**
	 * 从层中移除子节点
	 * 
	 * @param nodes
	 *            要移除的子节点
	 * @param isClear
	 *            是否要释放它的资源
	 */
	public void removeChildFromLayer(Node[] nodes, boolean isClear) {
		// A null array is ignored; isClear is passed straight to removeChild for each node.
		if (nodes != null) {
			for (Node node : nodes) {
				removeChild(node, isClear);
			}
		}
	}

	public void setDressPosition(Node dress, int x, int y) {
		dress.setAnchor(0, 1);
		// Same top-left conversion as getSprites, so items placed here line up with sprites built
		// there.
		dress.setPosition(x + offsetPoint.x, getHeight() - y
				+ offsetPoint.y);
	}

	public void setBgDressPosition(Node bg) {
		// The background is scaled by App.maxScale and centred, raised by half of App.blackHeight.
		bg.setScale(App.maxScale);
		bg.setAnchor(0.5f, 0.5f);
		bg.setPosition(Global.RES_WIDTH / 2, Global.RES_HEIGHT / 2
				+ App.blackHeight / 2);
	}

	public int getDressTag(String c) {
		// c must be a key of dressTag; otherwise the null Integer is unboxed and a
		// NullPointerException is thrown.
		return dressTag.get(c);
	}

	public void resetModel() {
		// Every dress type returns to its defaults, and a type with no defaults ends up empty.
		for (String c : Global.dressTypes) {
			setDefaultByCategory(c);
		}
	}

	public WYPoint getOffsetPoint() {
		return offsetPoint;
	}

	public void setOffsetPoint(WYPoint offsetPoint) {
		// Null becomes (0, 0), so the offset read in getSprites and setDressPosition is never
		// null.
		if (offsetPoint == null) {
			this.offsetPoint = WYPoint.make(0, 0);
		} else {
			this.offsetPoint = offsetPoint;
		}
	}

}
