package com.samsung.android.sxr;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * This class represents the composite material. The composite material is consisting of
 * other materials. Therefore, it allows to display different shading depending on the render passes
 * of the rendering engine.
 * <p>
 * You can create the material with {@link #SXRMaterialComposit()} and add render pass {@link SXRMaterialCommon}
 * via {@link #addMaterial(SXRMaterialCommon material)}.
 *
 * @see SXRMaterialCommon
 * @see SXRMaterialComposit#addNode(SXRNodeMesh meshNode)
 *
 */
public class SXRMaterialComposit extends SXRMaterial {

    /**
     * The list of the render targets which have this material.
     */
    private LinkedList<SXRNodeMesh> mNodes = new LinkedList<SXRNodeMesh>();

    /**
     * The list of common materials.
     */
    private LinkedList<SXRMaterialCommon> mMaterials = new LinkedList<SXRMaterialCommon>();

    /**
     * Construct composite material without render pass materials.
     * The common render pass material is added by {@link #addMaterial(SXRMaterialCommon m)}.
     *
     * @see #addMaterial(SXRMaterialCommon m)
     */
    public SXRMaterialComposit() {
        super(Type.Composit);
    }

    /**
     * The copy starts with no nodes, so each cloned material goes straight into the list and no
     * node needs updating.
     */
    @Override
    public SXRMaterialComposit clone(String shader) {
        SXRMaterialComposit duplicatedMaterial = new SXRMaterialComposit();
        for (SXRMaterial m : mMaterials) {
            SXRMaterialCommon material = (SXRMaterialCommon) m.clone(shader);
            duplicatedMaterial.mMaterials.add(material);
        }
        return duplicatedMaterial;
    }

    /**
     * Unlike clone, this goes through addMaterial. The copy has no nodes yet, so the result is the
     * same ordered list of cloned materials.
     */
    @Override
    public SXRMaterial createMaterial(String shader) {
        SXRMaterialComposit duplicatedMaterial = new SXRMaterialComposit();
        for (SXRMaterialCommon m : mMaterials) {
            SXRMaterial duplicateCommon = (SXRMaterial) m.clone(shader);
            duplicatedMaterial.addMaterial((SXRMaterialCommon) duplicateCommon);
        }
        return duplicatedMaterial;
    }

    /**
     * Attach to the render surface.
     *
     * @param surface the render surface
     */
    @Override
    public void attachToSurface(SXRSurface surface) {
        for (SXRMaterialCommon m : mMaterials) {
            m.attachToSurface(surface);
        }
    }

    /**
     * Add render pass material.
     * <p>
     * The sorting order is same as adding order.
     *
     * @param m render pass material
     * @throws IllegalArgumentException If any of the input arguments are null.
     */
    public void addMaterial(SXRMaterialCommon m) {
        if (m == null) {
            throw new IllegalArgumentException("Material can't be null");
        }

        // If the input is existing material.
        // Remove the existing material from list, then add to end position.
        mMaterials.remove(m);

        // Because any earlier entry was removed first, the list never holds the same material
        // twice, and re-adding a material moves it to the end.
        mMaterials.add(m);

        // Every node already using this composite receives the new material's native object.
        for (SXRNodeMesh node : mNodes) {
            node.addMaterial(m.mMaterialNative);
        }
    }

    /**
     * Remove render pass material.
     *
     * @param m The material
     * @throws IllegalArgumentException the input arguments are null
     */
    public void removeMaterial(SXRMaterialCommon m) {
        if (m == null) {
            throw new IllegalArgumentException("Material can't be null");
        }

        // indexOf matches with equals, and since addMaterial keeps entries unique, at most one
        // entry can match.
        int index = mMaterials.indexOf(m);
        if (index != -1) {
            SXRMaterialCommon tobemovedMaterial = mMaterials.remove(index);
            for (SXRNodeMesh node : mNodes) {
                node.removeMaterial(tobemovedMaterial.mMaterialNative);
            }
        }
    }

    /**
     * Remove all render pass materials as well as render pass name.
     *
     * @see #addMaterial(SXRMaterialCommon)
     */
    public void removeAllMaterials() {
        // Clean up.
        for (SXRMaterialCommon material : mMaterials) {
            // Each material is detached from every node before the list is cleared, so nodes keep
            // no native object that the composite no longer lists.
            for (SXRNodeMesh node : mNodes) {
                node.removeMaterial(material.mMaterialNative);
            }
        }
        mMaterials.clear();
    }

    /**
     * Remove render pass material.
     *
     * @param renderPassName The render pass name
     * @throws IllegalArgumentException the input arguments are null
     */
    public void removeRenderPass(String renderPassName) {
        if (renderPassName == null) {
            throw new IllegalArgumentException("Render pass name can't be null");
        }

        // findByName returns a separate list, so removing from mMaterials inside forEach does not
        // modify the list being iterated.
        List<SXRMaterialCommon> lst = findByName(renderPassName);

        lst.forEach(
                material -> {
                    mMaterials.remove(material);

                    for (SXRNodeMesh node : mNodes) {
                        node.removeMaterial(material.mMaterialNative);
                    }
                });
    }

    private static String renderPassNameOf(SXRMaterialCommon m) {
        return m.getRenderPassName();
    }

    private static String entryKey(Map.Entry entry) {
        return (String) entry.getKey();
    }

    /**
     * Get material by render pass name.
     *
     * @param renderPassName the render pass name
     * @return The list of the common render pass materials
     * @throws IllegalArgumentException the input arguments are null
     */
    public List<SXRMaterialCommon> getMaterial(String renderPassName) {
        if (renderPassName == null) {
            throw new IllegalArgumentException("Render pass name can't be null");
        }

        List<SXRMaterialCommon> lst = findByName(renderPassName);

        // This returns null rather than an empty list when no material has that render pass name.
        if (!lst.isEmpty()) {
            return lst;
        }

        return null;
    }

    private List<SXRMaterialCommon> findByName(String renderPassName) {
        return mMaterials.stream()
                .filter(m ->renderPassNameOf(m).equals(renderPassName))
                .collect(Collectors.toList());
    }

    /**
     * Query the render pass names.
     *
     * @return The list of the render pass names
     */
    public List<String> getRenderPassNames() {
        // Grouping material by name removes the duplication of the name.
        Map<String, List<SXRMaterialCommon>> group = mMaterials.stream()
                .collect(Collectors.<SXRMaterialCommon, String>groupingBy(m -> m.getRenderPassName()));

        // Names come back in HashMap order, not in the order the materials were added, and each
        // name appears once.
        return group.entrySet()
                .stream()
                .map(e -> entryKey(e))
                .collect(Collectors.toList());
    }

    /**
     * The node which uses this composit material.
     *
     * @param node The mesh node for this composit material
     */
    public void addNode(SXRNodeMesh node) {
        // A newly added node gets every current material in list order. Materials added later
        // reach it through the loop in addMaterial.
        mNodes.add(node);
        for (SXRMaterialCommon material : mMaterials) {
            node.addMaterial(material.mMaterialNative);
        }
    }

    /**
     * Remove node which refers to this material.
     * @param node The mesh node for this composit material
     */
    public void removeNode(SXRNodeMesh node) {
        // Removing a node that was never added still sends removeMaterial for every material to
        // that node.
        mNodes.remove(node);
        for (SXRMaterialCommon material : mMaterials) {
            node.removeMaterial(material.mMaterialNative);
        }
    }
}
